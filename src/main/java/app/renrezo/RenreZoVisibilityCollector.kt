/*
 * Applies each emitted Boolean to the registration dialog. It stores the value as the fragment's
 * paddingEnabled, shows or hides the additional-info text, swaps the title's right-hand icon and
 * updates the root padding.
 */
package app.renrezo

import app.ui.binding.FormBinding

import app.ui.widgets.setDrawablesIntrinsic

import android.view.View

import kotlinx.coroutines.flow.FlowCollector

import de.galronia.app.R
import de.galronia.app.renrezo.RegisterForRenreZoDialogFragment

class RenreZoVisibilityCollector<T>(
    val fragment: RegisterForRenreZoDialogFragment,
    val binding: FormBinding
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Null emissions are ignored; non-Boolean ones throw ClassCastException at the cast.
        value?.let { visibility ->
            fragment.paddingEnabled = visibility as Boolean
            binding.apply {
                textRegisterForRenreZoAdditionalInfo.visibility = if (fragment.paddingEnabled) View.VISIBLE else View.GONE
                textRegisterForRenreZoAdditionalInfoTitle.setDrawablesIntrinsic(
                    right = if (fragment.paddingEnabled) R.drawable.premium_icon else R.drawable.dark_small_close_icon
                )
                fragment.updatePadding(root, fragment.paddingEnabled)
            }
        }
    }
}
