/*
 * On click, selects installment factoring on the checkout view model using the user's prefilled
 * account holder and masked IBAN, then pops the back stack to the order summary. The installment
 * count comes from the checkout's installment selection.
 */
package app.ui.callbacks

import android.view.View
import androidx.navigation.fragment.findNavController
import de.galronia.app.R
import de.galronia.app.checkout.old.BankAccountInformationFragment
import de.galronia.app.checkout.old.model.BankAccountInformationUiState
import de.galronia.app.checkout.old.model.PaymentInfoWithBankingDetails
import de.galronia.app.domain.checkout.model.PaymentMethod
import logging.Logger

class PrefilledBankingDetailsClickListener(
    private val fragment: BankAccountInformationFragment,
    private val state: BankAccountInformationUiState.ShowPrefilledBankingDetails
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val checkoutViewModel = fragment.checkoutViewModel.value
        with(state.userBankingDetails) {
            checkoutViewModel.selectPaymentMethod(
                paymentMethodType = PaymentMethod.Type.INSTALLMENTS_FACTORING,
                paymentInfo = PaymentInfoWithBankingDetails.Installments(
                    installmentsCount = checkoutViewModel.installmentSelection?.count ?: run {
                        // When no installment selection exists, a message is logged and the count
                        // falls back to 3.
                        Logger.log("Installments count should be selected by this point.")
                        3
                    },
                    accountHolderName = accountHolder,
                    maskedIban = maskedIban,
                )
            )
        }

        // The target is looked up through the order-summary action of the current destination. If
        // either is missing, the method returns without navigating, although the payment method
        // has already been selected.
        fragment.findNavController().popBackStack(
            destinationId = fragment.findNavController().currentDestination
                ?.getAction(R.id.action_bankAccountInformationFragment_to_orderSummary)
                ?.destinationId ?: return,
            inclusive = false
        )
    }
}
