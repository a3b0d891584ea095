/*
 * Shows the status of a RenreZo confirmation in a cancelable bottom sheet built on a
 * ProgressBinding. The view model is created with the confirmation ID from the navigation
 * arguments. RenreZoStateObserver, which is given this fragment, collects the view model's uiState
 * for the view's lifecycle. The two public show methods render an error into the operation-status
 * snippet. One adds a help action that dismisses the sheet, and the other turns the
 * customer-service phone number into a tappable link. The binding exists only between onCreateView
 * and onDestroyView.
 */
package de.galronia.app.product.renrezo

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.renrezo.confirmation.DialCustomerServiceAction
import app.renrezo.confirmation.RenreZoConfirmationStatusDialogFragmentArgs
import app.renrezo.confirmation.RenreZoStateObserver
import app.ui.binding.ProgressBinding
import de.galronia.app.R
import de.galronia.app.common.operationstatus.model.OperationStatusUiModel
import de.galronia.app.product.renrezo.model.RenreZoConfirmationUiState
import de.galronia.app.product.renrezo.viewmodel.RenreZoConfirmationViewModel
import de.galronia.app.util.extension.lifecycle.collectFlowWithLifeCycle
import de.galronia.app.util.text.clickable
import ui.bottomsheet.ComposeBottomSheetDialogFragment
import app.ui.operationstatus.bindOperationStatus
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class RenreZoConfirmationStatusDialogFragment :
    ComposeBottomSheetDialogFragment() {

    private val navArgs: RenreZoConfirmationStatusDialogFragmentArgs by navArgs<RenreZoConfirmationStatusDialogFragmentArgs>()

    /**
     * The confirmation ID is handed to Koin as a parameter, so the view model is tied to the ID
     * this sheet was opened with.
     */
    private val viewModel by viewModel<RenreZoConfirmationViewModel> {
        parametersOf(navArgs.renreZoConfirmationId)
    }

    /**
     * Cleared in onDestroyView so the fragment holds no views after its view is destroyed.
     */
    var binding: ProgressBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets a back press or an outside touch close the sheet, as well as the close image.
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val viewBinding = ProgressBinding.inflate(inflater, container, false)
        this.binding = viewBinding
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Collection follows the view lifecycle rather than the fragment lifecycle, so a recreated
        // view gets a fresh collector.
        viewLifecycleOwner.collectFlowWithLifeCycle(viewModel.uiState, RenreZoStateObserver(this))
        // The left image of the status snippet acts as the close button.
        binding?.snippetOperationStatus
            ?.leftImage
            ?.setOnClickListener {
                dismiss()
            }
    }

    /**
     * The help action only dismisses the sheet, and the message text comes from the error's title
     * resource.
     */
    fun showErrorStatus(binding: ProgressBinding, error: RenreZoConfirmationUiState.Error) {
        binding.snippetOperationStatus.bindOperationStatus(
            OperationStatusUiModel(
                title = getString(R.string.app_error_headline),
                image = error.iconRes,
                message = getString(error.titleRes),
                actionTitle = getString(R.string.app_button_need_help),
            ),
            function = {
                dismiss()
            }
        )
    }

    fun showErrorWithLink(binding: ProgressBinding, error: RenreZoConfirmationUiState.Error) {
        // With no customer-service number, nothing is bound and the snippet keeps what it showed
        // before.
        error.customerServiceNumber?.let { customerService ->
            val phoneNumberStringRes = customerService.value
            val customerServiceNumber = getString(phoneNumberStringRes)
            val customerServiceAction = DialCustomerServiceAction(
                fragment = this,
                phoneNumberStringRes = phoneNumberStringRes
            )

            // The number is inserted as the format argument and then made clickable, so a tap
            // starts the dial action for the same string resource.
            val message = getString(error.titleRes, customerServiceNumber)
                .clickable(customerServiceNumber, onClicked = customerServiceAction)

            binding.snippetOperationStatus.apply {
                    // Clickable spans in a TextView respond to taps only when a LinkMovementMethod
                    // is set.
                    titleText.movementMethod = LinkMovementMethod.getInstance()
                }
                .bindOperationStatus(
                    OperationStatusUiModel(
                        title = getString(R.string.app_error_headline),
                        image = error.iconRes,
                        message = message,
                    ),
                    function = null
                )
        }
    }
}
