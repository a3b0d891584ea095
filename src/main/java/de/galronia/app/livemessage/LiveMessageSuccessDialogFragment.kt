/*
 * Shows a success dialog whose only behaviour is a button that closes it. onCreateView inflates
 * the layout, checks that four child views exist and keeps the root and action button in a
 * binding; onViewCreated then reads that binding to attach the dismiss click, so it relies on
 * onCreateView having run first. onDestroyView clears the binding so it holds no view past the
 * view's lifetime.
 */
package de.galronia.app.livemessage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.BaseDialogFragment
import app.ui.binding.ButtonLayoutBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import de.galronia.app.R
import androidx.viewbinding.ViewBindings

class LiveMessageSuccessDialogFragment : BaseDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: ButtonLayoutBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.dialog_success, container, false)
        // Each lookup throws with the resource name when its ID is absent, so a layout missing any
        // of the four views fails at inflation.
        val actionButton = ViewBindings.findChildViewById<MaterialButton>(v, R.id.actionButton)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.actionButton))
        val dialogDescription = ViewBindings.findChildViewById<MaterialTextView>(v, R.id.dialogDescription)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.dialogDescription))
        val icon = ViewBindings.findChildViewById<ShapeableImageView>(v, R.id.icon)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.icon))
        val title = ViewBindings.findChildViewById<MaterialTextView>(v, R.id.title)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.title))
        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        val viewRoot = v as ConstraintLayout
        binding = ButtonLayoutBinding(viewRoot, actionButton)
        return viewRoot
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no binding the button is left without a click listener.
        val binding = binding ?: return
        binding.actionButton.setOnClickListener { dismiss() }
    }
}
