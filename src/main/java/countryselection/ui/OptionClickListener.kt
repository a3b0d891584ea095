/*
 * Handles a click in one of three ways, chosen by kind, with target and payload cast to the types
 * that kind needs. Kind 0 reports a country row's code through the holder's adapter. Kind 1 saves
 * the bank account form. Every other kind reports the chosen installment plan's count to the view
 * holder's listener.
 */
package countryselection.ui

import android.view.View
import app.ui.binding.ToolbarProgressBinding
import app.ui.widgets.getInputText
import de.galronia.app.checkout.old.BankAccountInformationFragment
import de.galronia.app.countryselection.model.CountryOptionUiModel
import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.presentation.payment.BankAccountDialogEvent
import de.galronia.app.checkout.model.InstallmentPlanUiModel
import app.checkout.payment.BankAccountViewModel
import delegates.LazyValue
import checkout.InstallmentPlanViewHolder

/**
 * Click handlers selected by [kind].
 */
class OptionClickListener(
    val kind: Int,
    val target: Any,
    val payload: Any,
) : View.OnClickListener{
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val holder = target as CountryOptionAdapter.CountryViewHolder
                val model = payload as CountryOptionUiModel
                val callback = holder.adapter.onCountryClicked
                val countryCode = model.countryUiConfiguration.code
                // Identical to kind 0 of LinkClickListener.
                callback.invoke(CountryCode(countryCode))
            }

            1 -> {
                val binding = target as ToolbarProgressBinding
                val fragment = payload as BankAccountInformationFragment
                val accountHolderInput = binding.contentBinding.inputBankAccountInformationAccountHolder
                // Both fields are read when the button is clicked, so the event carries whatever
                // text is in them at that moment, empty text included.
                val accountHolderName = getInputText(accountHolderInput).toString()
                val ibanInput = binding.contentBinding.inputBankAccountInformationIban
                val ibanText = getInputText(ibanInput).toString()
                // The fragment's dataFlowViewModel must be a LazyValue holding a
                // BankAccountViewModel. Reading value here is what obtains the view model, and a
                // different type throws a ClassCastException.
                val viewModel = (fragment.dataFlowViewModel as LazyValue<*>).value as BankAccountViewModel
                val event = BankAccountDialogEvent.SaveBankAccountInformation(accountHolderName, ibanText)
                viewModel.dispatch(event)
            }

            else -> {
                val holder = target as InstallmentPlanViewHolder
                val model = payload as InstallmentPlanUiModel
                val listener = holder.listener
                val installmentCount = model.installmentCount
                // Only the count leaves this listener, not the whole plan model.
                listener.onInstallmentPlanSelected(installmentCount)
            }
        }
    }
}
