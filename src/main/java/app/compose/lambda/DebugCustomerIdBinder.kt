/*
 * Binds an optional customer id to the settings view: label and value are shown for any non-null
 * id, even a blank one, and hidden for null.
 */
package app.compose.lambda

import android.view.View
import app.ui.binding.SettingsBinding
import de.galronia.app.debug.DebugInformationDialogFragment

/** Shows the customer id and its label only while an id is present. */
class DebugCustomerIdBinder<T>(
    val binding: SettingsBinding,
    val fragment: DebugInformationDialogFragment,
) : Ar.e_2 {
    override fun a(value: Any?, continuation: Vq.a_2): Any? {
        val id = value as String?
        binding.textCustomerIdLabel.visibility = if (id != null) View.VISIBLE else View.GONE
        val customerIdView = binding.subtitleView
        customerIdView.visibility = if (id != null) View.VISIBLE else View.GONE
        // A blank id shows as empty text; long-click copying is attached only for a non-null id.
        customerIdView.text = if (id == null || id.isBlank()) "" else id
        if (id != null) {
            fragment.copyOnLongClick(customerIdView)
        }
        return Unit
    }
}
