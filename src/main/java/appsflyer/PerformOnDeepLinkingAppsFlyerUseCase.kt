package appsflyer

import android.app.Activity
import android.content.Intent
import tracking.TrackingRepository

/**
 * Hands an intent the app was opened with to AppsFlyer's deep linking, which reports what it
 * finds through the OneLink deep link state flow.
 */
class PerformOnDeepLinkingAppsFlyerUseCase(private val trackingRepository: TrackingRepository) {
    suspend fun execute(input: IntentAndActivity) {
        trackingRepository.performOnDeepLinking(input.intent, input.activity)
    }

    data class IntentAndActivity(val intent: Intent, val activity: Activity)
}
