/*
 * Binds a nullable string into the debug note label of the settings binding and passes that label
 * to the fragment's copyOnLongClick on every call, null included.
 */
package app.compose.lambda

import Ar.e_2
import app.ui.binding.SettingsBinding
import de.galronia.app.debug.DebugInformationDialogFragment

class DebugTextBinder(
    private val dialogBinding: SettingsBinding,
    private val debugInformationFragment: DebugInformationDialogFragment
    ) : e_2<String?> {
    override suspend fun a(value: String?) {
        dialogBinding.debugInformationNoteLabel.apply {
            text = value

            debugInformationFragment.copyOnLongClick(this)
        }
    }
}
