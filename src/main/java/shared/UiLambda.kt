/*
 * A function object whose integer type selects one of six callback bodies; owner and argument are
 * cast per branch, and p1 is the value the callback is invoked with. The branches remove a stored
 * entry during a preferences edit, forward a text layout result, render bank-details states onto a
 * payment form, create a player release effect, insert an interest row on a given connection, and
 * build a filter list. Type 0 returns null, type 3 returns the created effect, and every other
 * branch returns Unit.
 */
package shared

import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.datastore.preferences.core.MutablePreferences
import compose.EffectScope
import compose.ObservableValue
import databinding.BankAccountInformationBinding
import db.SqlConnection
import de.galronia.app.R
import de.galronia.app.checkout.old.BankAccountInformationFragment
import de.galronia.app.checkout.old.model.BankAccountInformationUiState
import de.galronia.app.checkout.old.viewmodel.CheckoutStateViewModel
import de.galronia.app.checkout.old.viewmodel.DefaultCheckoutStateViewModel
import de.galronia.app.data.interests.salesdriver.SalesDriverInterestDao_Impl
import de.galronia.app.presentation.payment.BankDetailsState
import de.galronia.app.search.filter.model.FiltersScreenUiState
import de.galronia.app.zenvivel.player.model.ExoPlayerPool
import delegates.LazyValue
import effects.PlayerReleaseEffect
import sales.driver.interest.SalesDriverInterestEntity
import feedback.MessageHelper
import filterlist.FilterContentType
import filterlist.FilterItemContent
import app.compose.callbacks.FilterSectionLambda
import forms.InputValidation
import java.util.ArrayList
import layout.TextLayoutSnapshot
import lists.ListBuilderScope
import app.checkout.payment.BankAccountViewModel

class UiLambda(val type: Int, val owner: Any?, val argument: Any?) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                val store = owner as EntryStore
                val entry = argument as String
                val preferences = p1 as MutablePreferences

                // The last-stored key is cleared first, then the entry is removed, both within the
                // same edit.
                preferences.remove(EntryStore.LAST_STORED_KEY)
                store.removeEntry(preferences, entry)
                return null
            }
            1 -> {
                // Type 1 treats scope and onLayout as separately optional: the layout result is
                // first stored into the observable value held by scope.a, but only when scope is
                // non-null.
                val scope = owner as TextLinkScope?
                val onLayout = argument as ((Any?) -> Any?)?
                val layoutResult = p1 as TextLayoutSnapshot?

                if (scope != null) {
                    (scope.a as ObservableValue).value = layoutResult
                }

                // onLayout runs whether or not scope was null, and it receives the same
                // possibly-null layout result.
                onLayout?.invoke(layoutResult)
                return Unit
            }
            2 -> {
                val selectedPaymentMethod = p1 as BankDetailsState
                // Field errors and the hint are written through the binding passed as argument.
                // The continue button, by contrast, is looked up on the fragment's viewBinding
                // each time, and every change to it is skipped when that is null.
                val paymentSheet = argument as BankAccountInformationBinding
                val binding = paymentSheet.snippetBankingDetailsInput

                val textViewSelectedPaymentMethod = binding.textBankAccountInformationHint
                val textInputLayoutSepaAccountHolder = binding.inputBankAccountInformationAccountHolder
                val textInputLayoutSepaIban = binding.inputBankAccountInformationIban

                val bankAccountInformationFragment = owner as BankAccountInformationFragment

                if (selectedPaymentMethod is BankDetailsState.Processing) {
                    val sepaLayout = binding.root
                    // Processing disables the continue button only when the banking-details root's
                    // visibility differs from 8; otherwise the button is left as it is.
                    if (sepaLayout.visibility != 8) {
                        bankAccountInformationFragment.viewBinding?.buttonContinue?.isEnabled = false
                    }
                } else if (selectedPaymentMethod is BankDetailsState.Idle) {
                    val dialog = bankAccountInformationFragment.viewBinding
                    dialog?.let(BankAccountInformationFragment::bindIdleState)
                } else if (selectedPaymentMethod is BankDetailsState.FieldValidated) {
                    when (selectedPaymentMethod) {
                        is BankDetailsState.FieldValidated.AccountHolder -> {
                            val updatedDialog = bankAccountInformationFragment.viewBinding
                            updatedDialog?.let {
                                // Continue is enabled only when the other field, the IBAN, also
                                // holds valid input; the account-holder error is then cleared.
                                it.buttonContinue.isEnabled = InputValidation.hasValidInput(textInputLayoutSepaIban)
                            }
                            InputValidation.clearError(textInputLayoutSepaAccountHolder)
                        }

                        is BankDetailsState.FieldValidated.Iban -> {
                            val selectedPaymentInfo = selectedPaymentMethod.info
                            val apaldigitLayout = bankAccountInformationFragment.viewBinding
                            apaldigitLayout?.let {
                                // In the mirror case, enabling depends on the account-holder
                                // input, and the hint text is replaced by the validated info.
                                it.buttonContinue.isEnabled =
                                    InputValidation.hasValidInput(textInputLayoutSepaAccountHolder)
                            }
                            InputValidation.clearError(textInputLayoutSepaIban)
                            textViewSelectedPaymentMethod.text = selectedPaymentInfo
                        }

                        is BankDetailsState.FieldValidated.Complete -> {
                            // A complete form first asks the lazily obtained BankAccountViewModel
                            // to save the IBAN and BIC, then sets NavigateToCheckout on the
                            // checkout view model right after that call returns.
                            val ibanRet = selectedPaymentMethod.iban
                            val bicRet = selectedPaymentMethod.bic
                            ((bankAccountInformationFragment.paymentViewModelLazy as LazyValue).value as BankAccountViewModel)
                                .saveBankAccount(ibanRet, bicRet)
                            val checkoutViewModel: CheckoutStateViewModel =
                                (bankAccountInformationFragment.checkoutViewModelLazy as LazyValue).value as DefaultCheckoutStateViewModel
                            checkoutViewModel.setUiState(BankAccountInformationUiState.NavigateToCheckout)
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                } else if (selectedPaymentMethod is BankDetailsState.SubmitFailure) {
                    when (selectedPaymentMethod) {
                        is BankDetailsState.SubmitFailure.Connection -> {
                            // Connection failures show a fixed message resource and end loading;
                            // failures other than Connection and InvalidIban do the same with a
                            // different resource.
                            MessageHelper.showMessage(2132017604, bankAccountInformationFragment)
                            bankAccountInformationFragment.hideLoading()
                        }

                        is BankDetailsState.SubmitFailure.InvalidIban -> {
                            val apaldigitError = selectedPaymentMethod.message
                            // The message is shown only when it is neither null nor blank. The
                            // IBAN error, the hint and hideLoading are applied only when the
                            // fragment's viewBinding is non-null, so hideLoading is not called
                            // otherwise.
                            if (apaldigitError != null && !apaldigitError.isBlank()) {
                                MessageHelper.showText(bankAccountInformationFragment, apaldigitError)
                            }
                            val afterPaymentErrorFk = bankAccountInformationFragment.viewBinding
                            afterPaymentErrorFk?.let {
                                val snippet = it.snippetBankingDetailsInput
                                snippet.inputBankAccountInformationIban.error =
                                    bankAccountInformationFragment.x0(R.string.common_error_bank_account_information_iban)
                                snippet.textBankAccountInformationHint.text =
                                    bankAccountInformationFragment.x0(R.string.common_error_bank_account_information_hint)
                                bankAccountInformationFragment.hideLoading()
                            }
                        }

                        else -> {
                            MessageHelper.showMessage(2132017611, bankAccountInformationFragment)
                            bankAccountInformationFragment.hideLoading()
                        }
                    }
                } else if (selectedPaymentMethod is BankDetailsState.ValidationError) {

                    // A validation error marks the offending field and, for the IBAN, also
                    // replaces the hint. An unlisted subtype throws NoWhenBranchMatchedException;
                    // for the listed ones, continue is then disabled.
                    when (selectedPaymentMethod) {
                        is BankDetailsState.ValidationError.AccountHolder -> {
                            textInputLayoutSepaAccountHolder.error = bankAccountInformationFragment.x0(
                                R.string.common_error_bank_account_information_account_holder
                            )
                        }
                        is BankDetailsState.ValidationError.Iban -> {
                            textInputLayoutSepaIban.error = bankAccountInformationFragment.x0(
                                R.string.common_error_bank_account_information_iban
                            )
                            textViewSelectedPaymentMethod.text = bankAccountInformationFragment.x0(
                                R.string.common_error_bank_account_information_hint
                            )
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }

                    val dialogs = bankAccountInformationFragment.viewBinding
                    dialogs?.let { it.buttonContinue.isEnabled = false }
                }

                // A state outside the five handled kinds changes nothing and still returns Unit.
                return Unit
            }
            3 -> {
                val pool = owner as ExoPlayerPool
                val playerId = argument as String
                // p1 is only cast, so an argument that is not an EffectScope fails with
                // ClassCastException; the returned PlayerReleaseEffect carries the pool and player
                // id.
                p1 as EffectScope
                return PlayerReleaseEffect(pool, playerId)
            }

            4 -> {
                val dao = owner as SalesDriverInterestDao_Impl
                val interest = argument as SalesDriverInterestEntity
                val connection = p1 as SqlConnection
                // The row is inserted through the DAO's insertAdapter on the SqlConnection
                // supplied as p1.
                dao.insertAdapter.insert(connection, interest)
                return Unit
            }
            else -> {
                val filters = owner as ArrayList<*>
                val initial = argument as FiltersScreenUiState.WithoutFilters.Initial
                val listScope = p1 as ListBuilderScope
                // The list gets one header item built from the initial state, followed by one item
                // per filter, filters.size in all. Content type and item content both read from
                // the same filters list, and null is passed as the item key argument.
                val header = FilterSectionLambda(2, initial)
                listScope.item(ComposableLambdaImpl(-1250127635, true, header))
                val size = filters.size
                val contentType = FilterContentType(filters)
                val itemContent = FilterItemContent(filters, filters)
                listScope.items(size, null, contentType, ComposableLambdaImpl(2039820996, true, itemContent))
                return Unit
            }
        }
    }
}
