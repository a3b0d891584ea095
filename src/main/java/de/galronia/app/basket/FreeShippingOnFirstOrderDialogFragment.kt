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

/**
 * Dialog whose layout is checked view by view; only the close button is kept in the binding, and
 * the other lookups only confirm that the layout has the expected children.
 */
class FreeShippingOnFirstOrderDialogFragment : BaseDialogFragment() {
    var binding: ButtonOnlyBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_basket_free_shipping_info, container, false)
        // Every required child view is checked in turn; the first missing one is reported
        var missingId = 2131362082
        // Lookups stop at the first view that is not found, so views after it are never searched.
        val closeButton = ViewBindings.findChildViewById<View>(view, 2131362082) as MaterialButton?
        if (closeButton != null) {
            missingId = 2131362423
            if ((ViewBindings.findChildViewById<View>(view, 2131362423) as Guideline?) != null) {
                missingId = 2131362424
                if ((ViewBindings.findChildViewById<View>(view, 2131362424) as Guideline?) != null) {
                    missingId = 2131363084
                    if ((ViewBindings.findChildViewById<View>(view, 2131363084) as MaterialTextView?) != null) {
                        missingId = 2131363149
                        if ((ViewBindings.findChildViewById<View>(view, 2131363149) as MaterialTextView?) != null) {
                            missingId = 2131363165
                            if ((ViewBindings.findChildViewById<View>(view, 2131363165) as MaterialTextView?) != null) {
                                missingId = 2131363166
                                if ((ViewBindings.findChildViewById<View>(view, 2131363166) as MaterialTextView?) != null) {
                                    missingId = 2131363169
                                    if ((ViewBindings.findChildViewById<View>(view, 2131363169) as MaterialTextView?) != null) {
                                        // This cast throws ClassCastException if the layout root
                                        // is not a ConstraintLayout, which the missingId check
                                        // does not cover.
                                        val root = view as ConstraintLayout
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
        // getResourceName throws Resources.NotFoundException if missingId is not a known resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views once they are destroyed; later reads go through
        // the nullable binding.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Because onCreateView either set binding or threw, binding is normally non-null here.
        binding?.closeButton?.setOnClickListener { dismiss() }
    }
}
