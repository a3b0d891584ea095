/*
 * Inflates the take-back explanation dialog and confirms that its primary button, title and
 * description are present. It stores the root and the button in a binding, and the button
 * dismisses the dialog when tapped. The binding lives from onCreateView until onDestroyView clears
 * it.
 */
package de.galronia.app.basket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.BaseDialogFragment
import app.ui.binding.ActionButtonBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import de.galronia.app.R

class WeeeTakeBackExplanationDialogFragment : BaseDialogFragment() {
    var binding: ActionButtonBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_basket_weee_take_back_info, container, false)
        // Every required child view is checked in turn; the first missing one is reported
        var missingId = R.id.button_dialog_primary
        // missingId is updated before each lookup, so if only the description is absent, the
        // exception reports text_dialog_description.
        val button = ViewBindings.findChildViewById<View>(view, R.id.button_dialog_primary) as MaterialButton?
        if (button != null) {
            missingId = R.id.text_dialog_title
            if ((ViewBindings.findChildViewById<View>(view, R.id.text_dialog_title) as MaterialTextView?) != null) {
                missingId = R.id.text_dialog_description
                if ((ViewBindings.findChildViewById<View>(view, R.id.text_dialog_description) as MaterialTextView?) != null) {
                    // Fails with a ClassCastException, not the missing-view message, if the layout
                    // root is not a ConstraintLayout.
                    val root = view as ConstraintLayout
                    binding = ActionButtonBinding(root, button)
                    return root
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
        // The listener is attached here because onCreateView has already filled the binding; after
        // onDestroyView the binding is null again.
        binding?.button?.setOnClickListener { dismiss() }
    }
}
