// Stand-in for the Usercentrics UI's com.usercentrics.sdk.UsercentricsBanner (usercentrics-ui, not
// served by Maven Central): showFirstLayer() shows a plain dialog listing the settings' services with
// the buttons the banner settings name ("Accept all", "Deny"); the choice goes to UsercentricsSDK
// (acceptAll/denyAll) and its consents back to the callback. Cancelling answers null.
package com.usercentrics.sdk

import android.app.AlertDialog
import android.content.Context
import app.services.ConsentUserResponse
import com.usercentrics.sdk.models.settings.UsercentricsConsentType

class UsercentricsBanner @JvmOverloads constructor(
    private val context: Context,
    private val settings: BannerSettings? = null
) {
    fun showFirstLayer(callback: (ConsentUserResponse?) -> Unit) {
        val sdk = Usercentrics.instance
        val buttons = settings?.firstLayerStyleSettings?.buttonLayout?.buttons?.map { it.type }
            ?: listOf(ButtonType.ACCEPT_ALL, ButtonType.DENY_ALL)
        val services = sdk.settingsServices.values.joinToString("\n") { "• $it" }
        val builder = AlertDialog.Builder(context)
            .setTitle(TITLE)
            .setMessage("$MESSAGE\n\n$services")
            .setOnCancelListener { callback(null) }
        fun answer(interaction: UsercentricsUserInteraction, consents: List<UsercentricsServiceConsent>) =
            callback(ConsentUserResponse(interaction, consents, sdk.getControllerId()))
        if (ButtonType.ACCEPT_ALL in buttons) builder.setPositiveButton("Accept all") { _, _ ->
            answer(UsercentricsUserInteraction.ACCEPT_ALL, sdk.acceptAll(UsercentricsConsentType.EXPLICIT))
        }
        if (ButtonType.DENY_ALL in buttons) builder.setNegativeButton("Deny") { _, _ ->
            answer(UsercentricsUserInteraction.DENY_ALL, sdk.denyAll(UsercentricsConsentType.EXPLICIT))
        }
        builder.show()
    }

    companion object {
        const val TITLE = "Privacy Settings"
        const val MESSAGE = "We use the following services. You can accept or deny them."
    }
}
