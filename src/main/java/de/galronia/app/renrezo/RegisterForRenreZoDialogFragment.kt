/*
 * Runs a bottom-sheet e-mail form: text edits and the action button go to the view model, and its
 * uiState, loadingState and prefilledEmail flows drive the views. The binding exists only between
 * onCreateView and onDestroyView, so callbacks read it as nullable. Error states are drawn by
 * renderState, while every uiState value is also passed to RenreZoStateCollector along with this
 * fragment. Once the state is Complete, resuming no longer shows the keyboard and pausing
 * dismisses the sheet. The bottom padding follows keyboard visibility and paddingEnabled.
 */
package de.galronia.app.renrezo

import base.BaseBottomSheetDialogFragment
import app.ui.binding.FormBinding
import bottomsheet.findBottomSheetBehavior
import app.renrezo.confirmation.EmailFormState
import app.renrezo.RegisterForRenreZoDialogFragmentArgs
import app.renrezo.RenreZoStateCollector
import ui.collapse.ExpandCollapseHelper
import de.galronia.app.R
import de.galronia.app.product.renrezo.viewmodel.RegisterForRenreZoDialogViewModel
import de.galronia.app.util.extension.lifecycle.collectFlowWithLifeCycle
import de.galronia.app.util.extension.widget.hideSoftInputView
import de.galronia.app.util.extension.widget.observeKeyboardVisibility
import de.galronia.app.util.extension.widget.showKeyboardAfterDelay
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RegisterForRenreZoDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * Supplies variantForRenreZo, which is handed to the view model as its Koin parameter when the
     * view model is first accessed.
     */
    private val navArgs by navArgs<RegisterForRenreZoDialogFragmentArgs>()

    val layoutBinder by inject<ExpandCollapseHelper>()

    private val viewModel: RegisterForRenreZoDialogViewModel by viewModel {
        parametersOf(navArgs.variantForRenreZo)
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    private var binding: FormBinding? = null

    /**
     * Only when true does updatePadding add the reserved bottom padding while the keyboard is
     * hidden; with the default false the bottom padding stays 0.
     */
    var paddingEnabled: Boolean = false

    //<editor-fold desc="life cycle">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupDialogStyle()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val formBinding = FormBinding.inflate(inflater, container, false)
        binding = formBinding
        // Opens the sheet fully expanded; if no behavior is found, the sheet keeps its default
        // state.
        findBottomSheetBehavior(this)?.state = BottomSheetBehavior.STATE_EXPANDED
        return formBinding.root
    }

    /**
     * The keyboard is hidden on every pause, and a form already Complete dismisses the sheet so it
     * is gone on return.
     */
    override fun onPause() = super.onPause().also {
        hideSoftInputView()
        if (viewModel.uiState.value is EmailFormState.Complete) {
            dismiss()
        }
    }

    /**
     * The keyboard is requested only while the form is not yet Complete.
     */
    override fun onResume() = super.onResume().also {
        if (viewModel.uiState.value !is EmailFormState.Complete) {
            showKeyboardAfterDelay(
                this,
                binding?.inputField
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each view creation posts this result to the parent fragment manager, with the tracked
        // flag set to true.
        parentFragmentManager.setFragmentResult(
            "stock_reminder_view_request_code",
            bundleOf("is_stock_reminder_view_tracked" to true)
        )

        // Without a binding, no listeners, collectors or padding are wired.
        val safeBinding = binding ?: return
        safeBinding.bindUI()
        viewModel.bindStates(safeBinding)
        bindPadding(safeBinding)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
    //</editor-fold>

    //<editor-fold desc="ui">
    private fun FormBinding.bindUI() {
        // Every change, including the programmatic setText from prefilledEmail, sends the current
        // text; null text is sent as an empty string.
        inputField.doAfterTextChanged { text ->
            viewModel.userEmailInputChanged(text?.toString().orEmpty())
        }
        actionButton.setOnClickListener { viewModel.confirmEmail() }

        // Their tracking helper (RenreZoTrackingHelperImpl) stands nowhere; the clicks only close.
        coverImage.setOnClickListener {
            this@RegisterForRenreZoDialogFragment.dialog?.dismiss()
        }

        subtitleText.setOnClickListener {
            this@RegisterForRenreZoDialogFragment.dialog?.dismiss()
        }
    }

    /**
     * uiState is collected twice: the first collector reacts only to ErrorState, the second hands
     * every state to RenreZoStateCollector.
     */
    private fun RegisterForRenreZoDialogViewModel.bindStates(binding: FormBinding) {
        viewLifecycleOwner.collectFlowWithLifeCycle(uiState) { formState ->
            if (formState is EmailFormState.ErrorState) {
                renderState(binding, formState)
            }
        }
        viewLifecycleOwner.collectFlowWithLifeCycle(uiState, RenreZoStateCollector(this@RegisterForRenreZoDialogFragment, binding))

        // While loading, the input is disabled and the progress indicator shown; both flip back
        // when loading ends.
        viewLifecycleOwner.collectFlowWithLifeCycle(loadingState) { isLoading ->
            binding.inputField.isEnabled = !isLoading
            binding.progressIndicator.isVisible = isLoading
        }

        // Reads the fragment's current binding, so a late emission after onDestroyView does
        // nothing.
        viewLifecycleOwner.collectFlowWithLifeCycle(prefilledEmail) { email ->
            val safeBinding = this@RegisterForRenreZoDialogFragment.binding
                ?: return@collectFlowWithLifeCycle
            val currentText = safeBinding.inputField.text.toString()
            // Prefill applies only to an empty field, so typed text is never overwritten; the
            // cursor is then moved to the end, e.g. to index 11 for an 11-character address.
            if (email != null && currentText.isEmpty()) {
                safeBinding.inputField.setText(email)
                safeBinding.inputField.setSelection(email.length)
            }
        }
    }

    /**
     * Keeps the previous thumbnail when the state has no icon, always sets the title from its
     * string resource, expands the header and re-enables the action button.
     */
    fun renderState(
        binding: FormBinding,
        formState: EmailFormState.ErrorState
    ) {
        binding.header.apply {
            formState.icon?.let { icon ->
                thumbnail.setImageDrawable(requireContext().getDrawable(icon.value))
            }
            titleText.text = getString(formState.title)
        }
        layoutBinder.expand(binding.header.root)
        binding.actionButton.isEnabled = true
    }

    /**
     * The confirmation's action ("change"): the form comes back with the e-mail it was sent with,
     * to register another one.
     */
    fun onActionClicked() {
        val safeBinding = binding ?: return
        // Swaps the footer for the input group, then re-sends the current text so the view model
        // re-evaluates it without the user typing.
        safeBinding.footer.root.isVisible = false
        safeBinding.inputGroup.isVisible = true
        viewModel.userEmailInputChanged(safeBinding.inputField.text.toString())
    }

    /** The confirmation's close image: the reminder is registered, the sheet closes. */
    fun onActionButtonClicked() = dismiss()

    private fun bindPadding(binding: FormBinding) {
        // Recomputes the bottom padding on each keyboard visibility change reported for this view.
        observeKeyboardVisibility(viewLifecycleOwner, view) { isVisible, _ ->
            updatePadding(binding.rootView, isVisible)
        }
    }

    private fun updatePadding(layout: ConstraintLayout, isKeyboardVisible: Boolean) {
        // Keyboard hidden with paddingEnabled true gives the reserved dimension; keyboard visible
        // or paddingEnabled false gives 0. Left, top and right padding are kept.
        val adjustedBottomPadding = if (!isKeyboardVisible && paddingEnabled) {
            layout.resources.getDimension(R.dimen.bottom_reserved_sheet_padding).toInt()
        } else {
            0
        }

        layout.setPadding(
            layout.paddingLeft,
            layout.paddingTop,
            layout.paddingRight,
            adjustedBottomPadding
        )
    }
    //</editor-fold>

    companion object {
        /**
         * Sets the reserved bottom padding only when the current bottom padding is 0, so an
         * existing nonzero value is left untouched and repeated calls change nothing.
         */
        fun applyBottomPadding(layout: ConstraintLayout) {
            layout.resources.getDimension(R.dimen.bottom_reserved_sheet_padding).toInt()
                .takeIf { layout.paddingBottom == 0 }
                ?.let { bottomPadding ->
                    layout.setPadding(
                        layout.paddingLeft,
                        layout.paddingTop,
                        layout.paddingRight,
                        bottomPadding
                    )
                }
        }
    }
}
