/*
 * Shows a full-width dialog with a rating bar, description, title and three buttons, and reacts to
 * the outcome of the in-app review flow. onCreateView inflates the layout, checks that all six
 * views exist and keeps the three buttons in a binding that onDestroyView clears. onViewCreated
 * wires the tertiary button to StartReviewClickListener, which asks the view model to run the
 * review flow; the secondary button only dismisses, and the primary one only records that the app
 * was rated. When the view model emits an InAppReviewResult, the dialog records the rating,
 * dismisses itself and, on Error, opens the URL held in R.string.rating_only_app_url.
 */
package de.galronia.app.rating

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ButtonTripleBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import de.galronia.app.R
import de.galronia.app.rating.model.InAppReviewResult
import de.galronia.app.util.extension.lifecycle.collectFlowWithLifeCycle
import kotlinx.coroutines.flow.filterIsInstance
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.BaseDialogFragment
import androidx.viewbinding.ViewBindings

class RateAppDialog : BaseDialogFragment() {

    override fun shouldUseFullWidth() = true
    /**
     * Set only between onCreateView and onDestroyView; onViewCreated reads it through a safe call,
     * so no listeners are wired if it is null.
     */
    private var binding: ButtonTripleBinding? = null

    val viewModel: RateAppDialogViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.shop_dialog_rate_app, container, false)
        // Every view of the layout is required; the first missing one fails the inflation.
        val firstButton = ViewBindings.findChildViewById<View>(view, R.id.button_dialog_primary) as MaterialButton?
            ?: throw missingViewException(view, R.id.button_dialog_primary)
        val secondButton = ViewBindings.findChildViewById<View>(view, R.id.button_dialog_secondary) as MaterialButton?
            ?: throw missingViewException(view, R.id.button_dialog_secondary)
        val thirdButton = ViewBindings.findChildViewById<View>(view, R.id.button_dialog_tertiary) as MaterialButton?
            ?: throw missingViewException(view, R.id.button_dialog_tertiary)
        ViewBindings.findChildViewById<View>(view, R.id.rating_bar_app) as AppCompatRatingBar?
            ?: throw missingViewException(view, R.id.rating_bar_app)
        ViewBindings.findChildViewById<View>(view, R.id.text_rate_app_description) as MaterialTextView?
            ?: throw missingViewException(view, R.id.text_rate_app_description)
        ViewBindings.findChildViewById<View>(view, R.id.text_dialog_title) as MaterialTextView?
            ?: throw missingViewException(view, R.id.text_dialog_title)
        // The cast assumes the inflated layout's root is a ConstraintLayout; any other root type
        // throws ClassCastException here.
        val root = view as ConstraintLayout
        binding = ButtonTripleBinding(root, firstButton, secondButton, thirdButton)
        return root
    }

    /**
     * getResourceName turns the numeric id into its full resource name, so the message identifies
     * which view is missing.
     */
    private fun missingViewException(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            thirdButton.setOnClickListener(StartReviewClickListener(this@RateAppDialog))
            secondButton.setOnClickListener { dismiss() }
            firstButton.setOnClickListener { viewModel.setDidRateApp() }
        }

        // Every result, success or error alike, marks the app as rated before the dialog closes.
        collectFlowWithLifeCycle(viewModel.events.filterIsInstance<InAppReviewResult>()) { result ->
            viewModel.setDidRateApp()
            dismiss()

            when (result) {
                is InAppReviewResult.Error -> {
                    // A failed in-app review falls back to opening the configured URL with
                    // ACTION_VIEW.
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(requireContext().getString(R.string.rating_only_app_url))
                    )
                    startActivity(intent)
                }
                is InAppReviewResult.Success -> Unit
            }
        }
    }
}
