/*
 * Shows a picker dialog for choosing one value of a product variant dimension and returns the
 * choice to the parent fragment manager as a fragment result. onCreateView binds the views, and
 * onViewCreated fills the picker from the navigation arguments. Confirm sends the selected
 * dimension string. Cancel, back and the close button send null. Back and close also pop the
 * navigation back stack, and dismiss the dialog directly if that throws.
 */
package de.galronia.app.product.detail.fragment

import de.galronia.app.R
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.NumberPicker
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import app.ui.BaseDialogFragment
import app.ui.binding.PickerDialogBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import logging.Logger2
import app.navargs.VariantDimensionDialogFragmentArgs

class VariantDimensionDialogFragment : BaseDialogFragment() {
    private var _binding: PickerDialogBinding? = null
    private val navArgs by navArgs<VariantDimensionDialogFragmentArgs>()
    /**
     * Lazy, so the navigation arguments are read on first use, once the fragment has its
     * arguments.
     */
    private val args by lazy {
        navArgs.variantDimensionNavArgs
    }

    override fun onCancel(dialog: DialogInterface) {
        sendSelectionResult(selected = false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back press is routed through popBackStackAndDismiss, so it sends a null result and pops
        // navigation instead of the dialog's default back handling.
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                popBackStackAndDismiss(false)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.pdp_dialog_picker, container, false)
        // Bind the required child views by id; the last id tried is reported when one is missing
        var missingId = R.id.button_picker_confirm
        val confirmButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.button_picker_confirm)
        if (confirmButton != null) {
            missingId = R.id.button_dialog_primary
            val closeButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.button_dialog_primary)
            if (closeButton != null) {
                missingId = R.id.divider_picker
                val divider = ViewBindings.findChildViewById<View>(view, R.id.divider_picker)
                if (divider != null) {
                    missingId = R.id.number_picker
                    val picker = ViewBindings.findChildViewById<NumberPicker>(view, R.id.number_picker)
                    if (picker != null) {
                        missingId = R.id.text_picker_title
                        val titleText = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.text_picker_title)
                        if (titleText != null) {
                            // The layout root must be a ConstraintLayout, or this cast throws.
                            val root = view as ConstraintLayout
                            _binding = PickerDialogBinding(root, confirmButton, closeButton, divider, picker, titleText)
                            return root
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
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding?.run {
            titleText.setText(args.selectedDimensionTypeLabel)
            picker.apply {
                val defaultValue = DEFAULT_DIMENSION_INDEX
                minValue = defaultValue
                // The picker range is indices into the dimensions list, e.g. three dimensions give
                // 0..2.
                maxValue = args.dimensions.size - 1
                wrapSelectorWheel = false
                // Preselects the index of the current selection, or index 0 when there is none.
                value = args.selectedDimensionForType?.let {
                    args.dimensions.indexOf(it)
                } ?: defaultValue
                // Maps each index to its dimension text, so the picker value stays an index into
                // args.dimensions.
                displayedValues = args.dimensions.toTypedArray()
            }
            confirmButton.setOnClickListener { sendSelectionResult(selected = true) }
            closeButton.setOnClickListener { popBackStackAndDismiss(false) }
        }
    }

    /**
     * Both callers pass false, so the result sent here is always null.
     */
    private fun popBackStackAndDismiss(closedAfterClick:Boolean = true) {
        val result =  runCatching {
            sendSelectionResult(closedAfterClick)
            findNavController().popBackStack()
        }

        // Only dismiss directly when navigation could not close the dialog
        result.exceptionOrNull()?.let { error ->
            Logger2.e(error, "Couldn't call navController.popBackStack")
            // Closes the dialog itself because the navigation pop failed.
            dialog?.dismiss()
        }
    }

    private fun sendSelectionResult(selected: Boolean) {
        val result = bundleOf(
            SELECTED_DIMENSION_RESULT to  if(
                selected)
                _binding?.picker?.value?.let { args.dimensions[it] }
            else null
        )
        // Delivered to the parent fragment manager, where a listener registered for
        // SELECT_DIMENSION_REQUEST receives it.
        parentFragmentManager.setFragmentResult(SELECT_DIMENSION_REQUEST, result)
    }

    companion object {
        /**
         * The request and result keys are public so the receiving fragment can register for and
         * read this result.
         */
        const val SELECT_DIMENSION_REQUEST = "select_dimension_request"
        const val SELECTED_DIMENSION_RESULT = "selected_dimension_result"
        private const val DEFAULT_DIMENSION_INDEX = 0
        private val TAG = VariantDimensionDialogFragment::class.simpleName
    }
}
