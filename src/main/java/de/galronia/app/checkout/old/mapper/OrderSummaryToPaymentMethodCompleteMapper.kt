/*
 * Turns an order summary, together with a default-payment-method flag and a Switzerland flag, into
 * a completed payment-method UI state. mapItem builds one UI model per payment option, then
 * decides whether the current selection is valid. Banking fields come from the selected method, or
 * from the default one if nothing is selected. Installment data comes from whichever of the
 * default or selected method is an installments method. Catch blocks pass cancellation on through
 * ensureActive, and installment-plan mapping failures are logged and rethrown.
 */
package de.galronia.app.checkout.old.mapper

import de.galronia.app.R
import android.content.Context
import paymentmethod.PaymentMethodTypeToPaymentMethodUiResourcesMapper
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.checkout.model.PaymentMethodState
import de.galronia.app.checkout.model.PaymentMethodUiModel
import de.galronia.app.checkout.model.SelectedInstallmentPlanUiModel
import de.galronia.app.domain.checkout.model.InstallmentPlan
import de.galronia.app.domain.checkout.model.OrderSummary
import de.galronia.app.domain.checkout.model.PaymentMethod
import de.galronia.app.domain.checkout.model.PaymentMethod.WithBankingDetails
import de.galronia.app.domain.checkout.model.PaymentMethod.WithBankingDetails.DirectDebit
import de.galronia.app.domain.checkout.model.PaymentMethod.WithBankingDetails.Installments
import de.galronia.app.domain.checkout.model.PaymentOption
import de.galronia.app.domain.payment.model.UserBankingDetails
import payment.InstallmentCount
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.text.Regex
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import timber.log.Timber

class OrderSummaryToPaymentMethodCompleteMapper(
    private val context: Context,
    private val paymentMethodTypeToPaymentMethodUiResourcesMapper: PaymentMethodTypeToPaymentMethodUiResourcesMapper,
    private val currencyCodeAndInstallmentPlanToSelectedInstallmentPlanUiModelMapper: CurrencyCodeAndInstallmentPlanMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<OrderSummaryToPaymentMethodCompleteMapper.OrderSummaryWrapper, PaymentMethodState.FetchCompleted.Complete>(defaultDispatcher) {

    /**
     * Bundles the summary with the two flags because the base mapper takes a single input.
     */
    data class OrderSummaryWrapper(
        val orderSummary: OrderSummary,
        val isDefaultPaymentMethodEnabled: Boolean,
        val isSwitzerland: Boolean
    )

    override suspend fun mapItem(
        input: OrderSummaryWrapper
    ): PaymentMethodState.FetchCompleted.Complete {

        val paymentMethods = toPaymentMethodUiModels(
            input.orderSummary,
            input.isDefaultPaymentMethodEnabled,
            input.isSwitzerland
        )

        val selectedPaymentMethod = input.orderSummary.selectedPaymentMethod

        /**
         * Validity needs an enabled and selected UI model first; only then is the selected domain
         * method checked, and a null selection makes the result false.
         */
        var isMethodValid = paymentMethods.find { it.isEnabled && it.isSelected } != null
        if (isMethodValid) isMethodValid = selectedPaymentMethod?.let { isSelectedMethodValid(it) } ?: false

        return PaymentMethodState.FetchCompleted.Complete(
            paymentMethodUiModels = paymentMethods,
            isSelectedMethodValid = isMethodValid,
            isDefaultPaymentMethodEnabled = input.isDefaultPaymentMethodEnabled,
            isWithAvailablePayments = input.orderSummary.hasEnabledPaymentOption()
        )
    }

    private fun isSelectedMethodValid(selectedPayment: PaymentMethod): Boolean {
        // Only methods carrying banking details are checked further; every other method counts as
        // valid.
        if (selectedPayment !is WithBankingDetails) {
            return true
        }

        val iban = selectedPayment.iban
        // The IBAN passes if it is two letters followed by 14 to 30 alphanumerics, with whitespace
        // allowed around each one, or if it is exactly three digits. For example, "DE89 3704 0044
        // 0532 0130 00" is "DE" plus 20 alphanumerics and passes. A null IBAN fails both checks,
        // and the account holder must also be non-blank.
        var valid =
            (iban?.matches(Regex("^[A-Za-z]{2}(?:\\s*[0-9a-zA-Z]\\s*){14,30}$")) == true
                    || iban?.matches(Regex("^[0-9]{3}$")) == true)
                    && selectedPayment.accountHolder.isNotBlank()
        when (selectedPayment) {
            is DirectDebit -> {
                // Nothing beyond the checks above.
            }
            is Installments -> {
                // An installments method without a plan is invalid even if its IBAN and holder
                // pass.
                valid = valid && selectedPayment.installmentPlan != null
            }
        }
        return valid
    }

    private suspend fun toPaymentMethodUiModels(
        orderSummary: OrderSummary,
        isDefaultPaymentMethodEnabled: Boolean,
        isSwitzerland: Boolean
    ): List<PaymentMethodUiModel> {
        // Every option gets a model, and all of them share the same banking details, default,
        // selection and currency.
        val paymentMethods: List<PaymentMethodUiModel> =
            orderSummary.paymentOptions.map { paymentMethod ->
                toPaymentMethodUiModel(
                    paymentMethod,
                    orderSummary.userBankingDetails,
                    isDefaultPaymentMethodEnabled,
                    isSwitzerland,
                    orderSummary.defaultPaymentMethod,
                    orderSummary.selectedPaymentMethod,
                    orderSummary.currencyCode
                )
            }

        // The sort is stable, so enabled options come first and each group keeps the original
        // option order.
        return paymentMethods.sortedWith(
            compareByDescending { it.isEnabled }
        )
    }

    private suspend fun toPaymentMethodUiModel(
        paymentOption: PaymentOption,
        userBankingDetails: UserBankingDetails?,
        isDefaultPaymentMethodEnabled: Boolean,
        isSwitzerland: Boolean,
        defaultPaymentMethod: PaymentMethod?,
        selectedPaymentMethod: PaymentMethod?,
        currencyCode: String
    ): PaymentMethodUiModel {
        val paymentMethodUiResources =
            paymentMethodTypeToPaymentMethodUiResourcesMapper.map(paymentOption.paymentType)

        val accountHolder = userBankingDetails?.accountHolder
        // The label shows only the last three characters of the masked IBAN. For example, "DE**
        // **** 1234" gives "234" to the string resource.
        val ibanLabel = userBankingDetails?.maskedIban?.let { iban ->
            context.getString(R.string.payment_iban_masked, iban.takeLast(3))
        }
        val ibanValue = userBankingDetails?.maskedIban

        // Only banking-type options get raw IBAN input. The selection wins over the default, and
        // the safe cast yields null when that method has no banking details.
        val details = if (PaymentMethod.Type.isBankingType(paymentOption.paymentType)) {
            (selectedPaymentMethod ?: defaultPaymentMethod) as? WithBankingDetails
        } else {
            null
        }
        val ibanInput = details?.iban

        val bankName = userBankingDetails?.bankName
        // A disabled option is never marked selected, even if its type matches the selection.
        val isSelected = paymentOption.isEnabled && selectedPaymentMethod?.type == paymentOption.paymentType
        // Default marking also requires the feature flag, so with the flag off no option is marked
        // default.
        val isDefaultPaymentMethod =
            isDefaultPaymentMethodEnabled && paymentOption.isEnabled && defaultPaymentMethod?.type == paymentOption.paymentType

        // The cash-on-delivery text is resolved for every option, whatever its payment type.
        val bodyText = context.getString(
            if (isSwitzerland) R.string.payment_cash_on_delivery_body_ch
            else R.string.payment_cash_on_delivery_body
        )

        // The count comes from the plan's Int count wrapped as an InstallmentCount.
        val installments = findInstallmentsMethod(paymentOption, defaultPaymentMethod, selectedPaymentMethod)
            ?.installmentPlan?.let { InstallmentCount(it.count.toUInt()) }

        // This repeats the same lookup as above, so count and plan always come from the same
        // installments method.
        val installmentPlan = findInstallmentsMethod(paymentOption, defaultPaymentMethod, selectedPaymentMethod)
            ?.installmentPlan
            ?.toSelectedInstallmentPlanUiModelWith(currencyCode)

        return PaymentMethodUiModel(
            isSelected = isSelected,
            isDefault = isDefaultPaymentMethod,
            isTransientDefault = false,
            isEnabled = paymentOption.isEnabled,
            paymentMethodUiResources = paymentMethodUiResources,
            accountHolderName = accountHolder,
            formattedIban = ibanLabel,
            iban = ibanValue,
            rawIban = ibanInput,
            institution = bankName,
            disabledReason = paymentOption.disabledReason,
            isDefaultPaymentMethodEnabled = isDefaultPaymentMethodEnabled,
            cashOnDeliveryBodyLabel = bodyText,
            installmentCount = installments,
            selectedInstallmentPlanUiModel = installmentPlan,
        )
    }

    // Tries the default payment method first, then the selected one.
    private suspend fun findInstallmentsMethod(
        paymentOption: PaymentOption,
        defaultPaymentMethod: PaymentMethod?,
        selectedPaymentMethod: PaymentMethod?
    ): Installments? {
        // Non-banking options return early and never reach the casts below.
        if (!PaymentMethod.Type.isBankingType(paymentOption.paymentType)) return null

        return try {
            // A failed cast throws, and the catch moves on to the selected method.
            defaultPaymentMethod as Installments
        } catch (e: Throwable) {
            // If the caught error is a cancellation and this coroutine is cancelled, ensureActive
            // throws, so cancellation is not swallowed as a failed cast.
            if (e is CancellationException) coroutineContext.ensureActive()
            try {
                selectedPaymentMethod as Installments
            } catch (e: Throwable) {
                if (e is CancellationException) coroutineContext.ensureActive()
                // Both casts failed, so the option gets no installment count or plan.
                Timber.w("Neither $defaultPaymentMethod nor $selectedPaymentMethod are of type: ${PaymentMethod.Type.INSTALLMENTS_FACTORING}")
                null
            }
        }
    }

    /**
     * Wraps the plan and currency into the dependent mapper's input type.
     */
    private suspend fun InstallmentPlan.toSelectedInstallmentPlanUiModelWith(
        currencyCode: String?
    ): SelectedInstallmentPlanUiModel {
        val plan: InstallmentPlan = this

        return try {
            val input = CurrencyCodeAndInstallmentPlanMapper.CurrencyCodeAndInstallmentPlan(plan, currencyCode)
            currencyCodeAndInstallmentPlanToSelectedInstallmentPlanUiModelMapper.map(input)
        } catch (e: Throwable) {
            if (e is CancellationException) coroutineContext.ensureActive()

            Timber.e(
                e,
                "Could not map $plan and $currencyCode to ${SelectedInstallmentPlanUiModel::class.simpleName}"
            )
            // Rethrowing means any mapping failure here propagates out of mapItem after being
            // logged.
            throw e
        }
    }
}
