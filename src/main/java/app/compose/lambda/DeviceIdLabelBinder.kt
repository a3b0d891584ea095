/*
 * Shows or hides the device id caption and value labels together, depending on whether a value
 * arrives, and hooks the value label to the fragment's long-click copy only when a value exists.
 */
package app.compose.lambda

import Ar.e_2
import androidx.core.view.isVisible
import app.ui.binding.SettingsBinding
import de.galronia.app.debug.DebugInformationDialogFragment

class DeviceIdLabelBinder(
    private val dialogBinding: SettingsBinding,
    private val debugInformationFragment: DebugInformationDialogFragment
) : e_2<String?> {
    override suspend fun a(value: String?) {
        dialogBinding.textDeviceIdLabel.isVisible = value != null
        dialogBinding.debugInformationDeviceIdLabel.apply {
            isVisible = value != null

            // A blank value such as "  " keeps both labels visible but shows empty text.
            text = value?.takeIf { it.isNotBlank() } ?: ""
            value?.let { debugInformationFragment.copyOnLongClick(this) }
        }
    }
}
