/*
 * Starts the Singular SDK with the API key and secret from app resources, tagged with the user ID.
 * It suspends until the provider returns that ID.
 */
package analytics

import android.app.Application
import com.singular.sdk.Singular
import com.singular.sdk.SingularConfig
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import logging.Logger
import identity.UserIdProvider

suspend fun initSingularSdk(
    userIdProvider: UserIdProvider,
    application: Application,
) {
    Logger.info("[SingularManager] Starting to fetch userId")
    // Initialization waits on this call, so the SDK starts only after the ID is known.
    val userId = userIdProvider.getUserId()
    Logger.info("[SingularManager] userId fetched, value=" + userId)

    val singularConfig = SingularConfig(
        application.getString(R.string.ph_singular_api_key),
        application.getString(R.string.ph_singular_secret_key)
    ).withCustomUserId(userId)

    Singular.init(application, singularConfig)
    Logger.info("[SingularManager] SDK initialized successfully")
}
