/*
 * Shows a screen telling the user that registration is unavailable, with a dismiss button and a
 * message whose contact address copies itself to the clipboard when tapped. onCreateView inflates
 * the layout and checks for three child views before building the binding. onViewCreated wires the
 * button and the text through that binding. onDestroyView clears the binding so the views are not
 * held after the view is destroyed.
 */
package de.galronia.app.fragment.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.ui.BaseDialogFragment
import app.ui.binding.LinkBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView
import de.galronia.app.R
import de.galronia.app.util.text.clickable

class RegistrationDisabledDialogFragment : BaseDialogFragment() {

    /**
     * Non-null only between a successful onCreateView and onDestroyView; onViewCreated does
     * nothing while it is null.
     */
    private var binding: LinkBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.link, container, false)
        // Id of the child view that is checked next; reported if it is missing
        var missingId = R.id.link_button
        // The lookups are nested so missingId names the first absent view; for example, if the
        // button exists but link_text does not, the exception reports link_text.
        val button = ViewBindings.findChildViewById<MaterialButton>(view, R.id.link_button)
        if (button != null) {
            missingId = R.id.link_text
            val textDescription = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.link_text)
            if (textDescription != null) {
                missingId = R.id.text_dialog_description
                // This view is only checked for presence; the binding keeps the root, the button
                // and the link text.
                if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.text_dialog_description) != null) {
                    // Throws ClassCastException if the layout root is not a LinearLayout.
                    val layout = view as LinearLayout
                    binding = LinkBinding(layout, button, textDescription)
                    return layout
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.also {
            it.linkButton.setOnClickListener { dismiss() }
            it.linkText.run {
                val contactAddress = getString(R.string.fragment_error_contact_address)
                // The address is formatted into the message template, and the same address string
                // marks the span that reacts to taps.
                text = getString(R.string.fragment_trying_to_register_message, contactAddress)
                    .clickable(contactAddress) {
                        // If the clipboard service is null, nothing is copied, but the
                        // confirmation dialog still appears.
                        requireContext().getSystemService(ClipboardManager::class.java)
                            ?.setPrimaryClip(ClipData.newPlainText(contactAddress, contactAddress))
                        MaterialAlertDialogBuilder(requireContext())
                            .setMessage(R.string.global_copied)
                            .show()
                    }
                // LinkMovementMethod dispatches taps to clickable spans in the text, so without it
                // the address would not react.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }
}
