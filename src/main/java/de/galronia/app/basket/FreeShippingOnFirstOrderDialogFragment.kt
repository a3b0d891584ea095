/*
 * Inflates the free-shipping information dialog, checks that its close button, two guidelines and
 * five text views all exist, and keeps only the root and close button in a binding. onCreateView
 * builds the binding, onViewCreated makes the close button dismiss the dialog, and onDestroyView
 * drops the binding. So the binding is non-null only between view creation and view destruction.
 */
package de.galronia.app.basket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.ui.BaseDialogFragment
import app.ui.binding.ButtonOnlyBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import de.galronia.app.R

class FreeShippingOnFirstOrderDialogFragment : BaseDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; it is null outside that window, so every
     * access goes through a safe call.
     */
    var binding: ButtonOnlyBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_basket_free_shipping_info, container, false)
        // Every required child view is checked in turn; the first missing one is reported
        var missingId = R.id.button_dialog_primary
        // missingId is reassigned just before each lookup, so on failure it names exactly the
        // lookup that returned null; for example, if the title view is absent, the chain stops at
        // that check with missingId equal to text_free_shipping_title, and the exception message
        // names that resource.
        val closeButton = ViewBindings.findChildViewById<View>(view, R.id.button_dialog_primary) as MaterialButton?
        if (closeButton != null) {
            missingId = R.id.guideline_dialog_start
            if ((ViewBindings.findChildViewById<View>(view, R.id.guideline_dialog_start) as Guideline?) != null) {
                missingId = R.id.guideline_dialog_end
                if ((ViewBindings.findChildViewById<View>(view, R.id.guideline_dialog_end) as Guideline?) != null) {
                    missingId = R.id.text_free_shipping_title
                    if ((ViewBindings.findChildViewById<View>(view, R.id.text_free_shipping_title) as MaterialTextView?) != null) {
                        missingId = R.id.text_free_shipping_step_one
                        if ((ViewBindings.findChildViewById<View>(view, R.id.text_free_shipping_step_one) as MaterialTextView?) != null) {
                            missingId = R.id.text_free_shipping_step_two
                            if ((ViewBindings.findChildViewById<View>(view, R.id.text_free_shipping_step_two) as MaterialTextView?) != null) {
                                missingId = R.id.text_free_shipping_step_three
                                if ((ViewBindings.findChildViewById<View>(view, R.id.text_free_shipping_step_three) as MaterialTextView?) != null) {
                                    missingId = R.id.text_free_shipping_note
                                    if ((ViewBindings.findChildViewById<View>(view, R.id.text_free_shipping_note) as MaterialTextView?) != null) {
                                        // The cast assumes the layout root is a ConstraintLayout;
                                        // any other root type fails here with a ClassCastException
                                        // instead of the missing-view message.
                                        val root = view as ConstraintLayout
                                        // Only the root and close button are kept; the guidelines
                                        // and text views are checked for presence but not
                                        // referenced afterwards.
                                        binding = ButtonOnlyBinding(root, closeButton)
                                        return root
                                    }
                                }
                            }
                        }
                    }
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
        binding?.closeButton?.setOnClickListener { dismiss() }
    }
}
