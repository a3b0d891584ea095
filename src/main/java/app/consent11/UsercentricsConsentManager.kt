/*
 * Implements ConsentManager on the Usercentrics SDK: setup initialises the SDK that the other
 * methods then reach through Usercentrics.instance. Acceptance of a service is found by matching
 * its templateId among the SDK's consents, and any miss or SDK failure is logged and reported as
 * not accepted.
 */
package app.consent11

import android.content.Context
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsOptions
import de.galronia.app.data.consent.model.ConsentServiceId
import logging.Logger2

internal class UsercentricsConsentManager(private val context: Context) : ConsentManager {

    override fun setup(settingsId: String) {
        val options = UsercentricsOptions(settingsId = settingsId)
        // Passes the application context so the SDK keeps no reference to a shorter-lived
        // Activity.
        Usercentrics.initialize(context.applicationContext, options)
    }

    override fun isReady(): Boolean = Usercentrics.instance.shouldCollectConsent()

    override fun isServiceAccepted(
        consentServiceId: ConsentServiceId
    ): Boolean {

        // An unmatched templateId throws inside runCatching, so it takes the same path as SDK
        // errors: logged, then false.
        return runCatching {
            Usercentrics.instance
                .getConsents()
                .firstOrNull { consent ->
                    consent.templateId == consentServiceId.templateId
                }
                ?.let { consent ->
                    consent.status
                }
                ?: throw IllegalArgumentException(
                    "Consent service with ID: $consentServiceId not found"
                )
        }.onFailure { exception ->
            Logger2.e(exception, "Error determining if consent service with ID: $consentServiceId is accepted")
        }.getOrDefault(false)
    }

    override fun clearData() {
        runCatching {
            // Both callbacks are empty, so the outcome of the clear is not observed; only an
            // exception thrown during the call itself reaches onFailure.
            Usercentrics.instance.clearUserSession({}, {})
        }.onFailure { exception ->
            Logger2.e(exception, "Could not clear Usercentrics data")
        }
    }
}
