package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.textview.MaterialTextView
import de.galronia.app.R

/**
 * The views of the debug information sheet (layout dialog_debug_information): the tokens, the Airship
 * named user, the power-save state, the customer and tracking ids and the close button. Used by
 * DebugInformationDialogFragment.
 */
class DialogDebugInformationBinding(val root: View) {
    val setTokenLabel: MaterialTextView = root.findViewById(R.id.set_token_label)
    val setInstallationIdLabel: MaterialTextView = root.findViewById(R.id.set_installation_id_label)
    val uairshipNamedUserId: MaterialTextView = root.findViewById(R.id.uairship_named_user_id)
    val powerSaveModeMessage: MaterialTextView = root.findViewById(R.id.power_save_mode_message)
    val accountId: MaterialTextView = root.findViewById(R.id.account_id)
    val trackingDeviceId: MaterialTextView = root.findViewById(R.id.tracking_device_id)
    val debugInformationRetryButton: View = root.findViewById(R.id.debug_information_retry_button)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            DialogDebugInformationBinding(inflater.inflate(R.layout.dialog_debug_information, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
