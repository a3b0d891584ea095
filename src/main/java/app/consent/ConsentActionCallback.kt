/*
 * Declares two callbacks: a Usercentrics consent action, and dismissal.
 */
package app.consent

import com.usercentrics.sdk.models.settings.UsercentricsConsentAction

interface ConsentActionCallback {
    fun onConsentAction(action: UsercentricsConsentAction)
    fun onDismiss()
}
