/*
 * Shows a dialog saying a feature is not available, with the title and subtitle taken from the
 * feature type in the navigation arguments. onCreateView binds the views by hand, and
 * onViewCreated fills them in. The close button dismisses the dialog, and the web button asks the
 * view model for a browser intent, which comes back through its events. onDestroyView drops the
 * binding and posts an empty fragment result under a dismiss key, so a listener learns that the
 * dialog's view is gone.
 */
package de.galronia.app.common.featurenotimplemented

import de.galronia.app.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import app.ui.binding.TwoTextButtonsBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import app.galrevik.FeatureNotAvailableFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.BaseDialogFragment

class FeatureNotAvailableFragment : BaseDialogFragment() {

    private val navArgs: FeatureNotAvailableFragmentArgs by navArgs()

    /**
     * Read lazily, so the arguments are first touched in onViewCreated and then reused.
     */
    private val featureType: FeatureNotImplementedType by lazy {
        navArgs.featureNotImplementedType
    }

    private val viewModel: FeatureNotAvailableViewModel by viewModel()

    private var binding: TwoTextButtonsBinding? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Binds the layout's views by hand; a missing view fails with its resource name
        val view = inflater.inflate(R.layout.two_text_buttons, container, false)
        // id is reassigned before each lookup, so on failure it still holds the first view that
        // was not found, and that view's name goes into the exception thrown below.
        var id = R.id.button_dialog_primary
        val leftButton = ViewBindings.findChildViewById<MaterialButton>(view, id)
        if (leftButton != null) {
            id = R.id.button_feature_not_available_web
            val rightButton = ViewBindings.findChildViewById<MaterialButton>(view, id)
            if (rightButton != null) {
                id = R.id.text_dialog_title
                val titleText = ViewBindings.findChildViewById<MaterialTextView>(view, id)
                if (titleText != null) {
                    id = R.id.text_dialog_description
                    val subtitleText = ViewBindings.findChildViewById<MaterialTextView>(view, id)
                    if (subtitleText != null) {
                        // The cast requires the layout's root to be a ConstraintLayout; any other
                        // root throws a ClassCastException here.
                        val root = view as ConstraintLayout
                        this.binding = TwoTextButtonsBinding(root, leftButton, rightButton, titleText, subtitleText)
                        return root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The result is sent on every teardown of the view, not only after the close button, and
        // carries no data, only the key.
        setFragmentResult(
            "DIALOG_DISMISS_REQUEST_KEY",
            bundleOf(),
        )
        // This is cleared so the views are not held after destruction; onViewCreated's
        // binding?.run relies on onCreateView having set it first.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val type = featureType
        binding?.run {
            subtitleText.setText(type.subtitle)
            titleText.setText(type.title)
            rightButton.run {
                isVisible = true
                setOnClickListener { viewModel.onGoToWebViewClicked() }
            }
            leftButton.setOnClickListener { dismiss() }
        }

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed; only ToWeb
        // starts an activity, and Error events cause no action here.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            if (event is FeatureNotAvailableViewModel.NavigationEvent.ToWeb) {
                startActivity(event.intent)
            }
        }
    }
}
