/* Stand-in for the TeldeZa SDK's happy-moment action: shows the happy moment through the SDK. */
package core

import androidx.appcompat.app.AppCompatActivity
import com.zipoapps.teldeza.TeldeZa

class HappyMomentAction(private val teldeZa: TeldeZa, private val delay: Int) {
    fun run(activity: AppCompatActivity) = teldeZa.showHappyMoment(activity, delay)
}
