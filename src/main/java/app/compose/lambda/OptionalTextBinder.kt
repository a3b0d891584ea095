/*
 * Drives the debug footer label from a nullable string: null removes it from layout with isGone,
 * while anything else, including an empty string, shows it, sets the text and registers it with
 * the fragment's copyOnLongClick.
 */
package app.compose.lambda

import Ar.e_2
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.ui.binding.SettingsBinding
import de.galronia.app.debug.DebugInformationDialogFragment

class OptionalTextBinder(
    private val dialogBinding: SettingsBinding,
    private val debugInformationFragment: DebugInformationDialogFragment
    ) : e_2<String?> {
    override suspend fun a(value: String?) {
        dialogBinding.debugInformationFooter.apply {
            if (value == null) {
                isGone = true
            } else {
                isVisible = true


                text = value
                debugInformationFragment.copyOnLongClick(this)
            }
        }
    }
}
