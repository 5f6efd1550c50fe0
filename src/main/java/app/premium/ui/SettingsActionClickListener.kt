/*
 * Click handler picked by an integer code. Code 0 shows the offers request for the premium
 * activity's override. Any other code, on the secret settings screen, forces the TOTO config
 * source.
 */
package app.premium.ui

import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.premium.config.ConfigSource
import app.premium.offers.OffersRequest
import com.zipoapps.teldeza.TeldeZa
import com.zipoapps.teldeza.ui.settings.secret.PhSecretSettingsActivity

class SettingsActionClickListener(private val activity: AppCompatActivity, private val action: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            0 -> OffersRequest.show((activity as PremiumActivity).offersViewModel.offerOverride, true, 2)
            else -> {
                val secretActivity = activity as PhSecretSettingsActivity
                val configuration = TeldeZa.getInstance().configuration
                // The source is set on the live configuration and also stored in preferences under
                // forcedConfigSource by enum name.
                configuration.forcedConfigSource = ConfigSource.TOTO
                configuration.preferences.putString("forcedConfigSource", ConfigSource.TOTO.name)
                Toast.makeText(
                    secretActivity,
                    "Forcing TOTO config source as default.",
                    Toast.LENGTH_SHORT
                ).show() }
        }
    }
}
