/*
 * Turns a checkout verification response and a base URL into a domain OrderSummary. mapItem hands
 * off to toOrderSummary, which maps the order items, builds payment options limited to types the
 * validator supports and adjusted by country, and requires both addresses. It also chooses the
 * selected payment method: the response's own choice is kept if its type is among the enabled,
 * supported options; otherwise it falls back to the first allowed option. Parse, adjustment and
 * mapping failures are logged and become null or empty. A CancellationException is rethrown only
 * when the current coroutine is no longer active.
 */
package de.galronia.app.data.checkout.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.checkout.model.AggregatedVerifyOrderResponse
import de.galronia.app.data.checkout.model.VerifyOrderResponse
import de.galronia.app.domain.checkout.model.OrderSummary
import de.galronia.app.domain.checkout.model.PaymentMethod
import de.galronia.app.domain.checkout.model.PaymentOption
import de.galronia.app.domain.checkout.usecase.AdjustPaymentsByCountryUseCase
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.zenvivel.voucher.model.VoucherType
import app.mapper3.DefaultDispatcher
import logging.Logger
import app.checkout.payment2.PaymentMethodMapper
import checkout.payment.DefaultPaymentMethods
import java.net.URL
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

/**
 * The injected dispatcher is passed straight to BaseMapper; the other four collaborators are used
 * only inside the mapping helpers below.
 */
internal class AggregatedVerifyOrderResponseWithBaseUrlToOrderSummaryMapper(
    private val baseUrlAndOrderItemResponseToOrderItemMapper: CheckoutOrderItemMapper,
    private val paymentMethodTypeAndBankingDetailsToPaymentMethodMapper: PaymentMethodMapper,
    private val paymentMethodTypeValidator: DefaultPaymentMethods,
    private val adjustPaymentsByCountryUseCase: AdjustPaymentsByCountryUseCase,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<AggregatedVerifyOrderResponseWithBaseUrlToOrderSummaryMapper.AggregatedVerifyOrderResponseWithBaseUrl, OrderSummary>(defaultDispatcher) {
    /**
     * Bundles the response with the base URL used to build order item links, since mapItem takes a
     * single argument.
     */
    data class AggregatedVerifyOrderResponseWithBaseUrl(
        val aggregatedVerifyOrderResponse: AggregatedVerifyOrderResponse,
        val baseUrl: URL
    )

    override suspend fun mapItem(item: AggregatedVerifyOrderResponseWithBaseUrl) =
        item.aggregatedVerifyOrderResponse.toOrderSummary(item.baseUrl)

    /**
     * An option passes only if it is enabled and its parsed type is in the validator's list; an
     * option whose method string cannot be parsed yields a null type.
     */
    private suspend fun filterEnabledPaymentOptions(paymentOptions: List<VerifyOrderResponse.PaymentOption>) =
        paymentOptions
            .filter { it.isAllowedToBeSelectedOrDefaultPaymentMethod() }

    /**
     * Scans only enabled, supported options and prefers a DIRECT_DEBIT or INSTALLMENTS_FACTORING
     * option regardless of its position. For example, [enabled A, enabled DIRECT_DEBIT] picks
     * DIRECT_DEBIT. If no such option exists, it falls back to the first enabled non-banking
     * option.
     */
    private suspend fun findFirstEnabledPaymentMethodWithBankingDetails(paymentOptions: List<VerifyOrderResponse.PaymentOption>) =
        paymentOptions
            .filter { it.isEnabled && it.toPaymentMethodTypeOrNull() in paymentMethodTypeValidator.paymentMethods }
            .firstOrNull { it.toPaymentMethodTypeOrNull() in getBankingDetailsPaymentMethodTypes() }
            ?: findFirstNonBankingDetailsPaymentMethod(paymentOptions)

    /**
     * Skips both banking-details types, so a user without banking details is never given a method
     * that needs them.
     */
    private suspend fun findFirstNonBankingDetailsPaymentMethod(paymentOptions: List<VerifyOrderResponse.PaymentOption>) =
        filterEnabledPaymentOptions(paymentOptions)
            .firstOrNull { it.toPaymentMethodTypeOrNull() !in getBankingDetailsPaymentMethodTypes() }

    /**
     * Returns
     * - Either, if the user has banking details, the first enabled payment method that needs banking details
     * - Or the first enabled payment method that does not need banking details
     * - throws an error if the logic above does not applies to any payment option
     */
    private suspend fun getFirstAllowedPaymentMethod(response: AggregatedVerifyOrderResponse): PaymentMethod =
        try {
            // Switches to findFirstEnabledPaymentMethodWithBankingDetails if the user has banking details
            val paymentOption =
                if (response.userBankingDetails != null) findFirstEnabledPaymentMethodWithBankingDetails(response.paymentOptions)
                else findFirstNonBankingDetailsPaymentMethod(response.paymentOptions)
            // Converts it into a payment method
            requireNotNull(response.toPaymentMethod(paymentOption)) { "Couldn't find a fitting payment method" }
        } catch (e: Throwable) {
            // ensureActive throws only if this coroutine was cancelled. Every other failure,
            // including the requireNotNull message above, is logged and replaced by a single
            // UnsupportedPaymentMethod error.
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            Logger.error(e, "No payment method available")
            throw Error.Checkout.UnsupportedPaymentMethod
        }

    /**
     * Returns:
     * - The selected payment method, provided by the service, in case its type is enabled
     * - Or the first allowed payment method from [getFirstAllowedPaymentMethod]
     */
    private suspend fun getFittingPaymentMethod(response: AggregatedVerifyOrderResponse): PaymentMethod? {
        // Computed from the raw payment options, so a type counts only if its option is enabled
        // and supported by the validator.
        val enabledPaymentMethodTypes = response.toEnabledPaymentMethodTypes()

        // Returns the first allowed payment method in case the selected one is either not available or null
        val selectedPaymentMethod = response.selectedPaymentMethod
        // A null selection, a null type or a disabled type all lead to the fallback, which throws
        // instead of returning null when nothing fits.
        if (selectedPaymentMethod?.type == null || !enabledPaymentMethodTypes.contains(selectedPaymentMethod.type)) {
            return getFirstAllowedPaymentMethod(response)
        }

        val userBankingDetails = response.userBankingDetails

        // The two banking-details variants are refilled from the user's current banking details,
        // and missing values become empty strings. Installments uses copy, so its installment plan
        // and other fields survive. DirectDebit is rebuilt from only these three values. Every
        // other type is returned unchanged.
        return when (selectedPaymentMethod) {
            is PaymentMethod.WithBankingDetails.Installments ->
                selectedPaymentMethod.copy(
                    accountHolder = userBankingDetails?.accountHolder.orEmpty(),
                    iban = userBankingDetails?.maskedIban.orEmpty(),
                    bankName = userBankingDetails?.bankName.orEmpty()
                )
            is PaymentMethod.WithBankingDetails.DirectDebit ->
                PaymentMethod.WithBankingDetails.DirectDebit(
                    accountHolder = userBankingDetails?.accountHolder.orEmpty(),
                    iban = userBankingDetails?.maskedIban.orEmpty(),
                    bankName = userBankingDetails?.bankName.orEmpty()
                )
            else -> selectedPaymentMethod
        }
    }

    /**
     * Rebuilt on each call, and narrowed to the banking types the validator supports.
     */
    private fun getBankingDetailsPaymentMethodTypes() =
        listOf(PaymentMethod.Type.DIRECT_DEBIT, PaymentMethod.Type.INSTALLMENTS_FACTORING)
            .filter { paymentMethodTypeValidator.paymentMethods.contains(it) }

    /**
     * Returns a list of enabled payment method types.
     */
    private suspend fun AggregatedVerifyOrderResponse.toEnabledPaymentMethodTypes() =
        filterEnabledPaymentOptions(this.paymentOptions).mapNotNull { it.toPaymentMethodTypeOrNull() }

    /**
     * Returns a mapped [OrderSummary]
     */
    private suspend fun AggregatedVerifyOrderResponse.toOrderSummary(baseUrl: URL) = run {
        // Read from the response's own selectedPaymentMethod. When it is Installments, its plan
        // replaces totalPrice with orderTotal and supplies totalInterest; otherwise both fall back
        // to the response values or null.
        val selectedInstallmentPlan =
            (this.selectedPaymentMethod as? PaymentMethod.WithBankingDetails.Installments)?.installmentPlan

        val orderItems = run {
            baseUrlAndOrderItemResponseToOrderItemMapper.mapItemsWithBaseUrl(baseUrl.toString(), this.items)
        }

        val paymentOptions = this.toPaymentOptions()
        // requireNotNull throws IllegalArgumentException, which nothing here catches, so a missing
        // address makes the whole mapping fail.
        val deliveryAddress = requireNotNull(this.deliveryAddress) { "Invoice address should not be null" }
        val invoiceAddress = requireNotNull(this.invoiceAddress) { "Invoice address should not be null" }

        // May throw UnsupportedPaymentMethod, which also propagates out of mapItem.
        val fittingPaymentMethod = getFittingPaymentMethod(this)

        // defaultPaymentMethod is kept only if its type is supported, and voucherFailure always
        // starts as null.
        OrderSummary(
            items = orderItems,
            currencyCode = this.currencyCode,
            shippingCost = this.shippingCost,
            totalPrice = selectedInstallmentPlan?.orderTotal ?: this.totalPrice,
            itemSumPrice = this.totalProductPrice,
            totalDiscount = this.totalSavings,
            basketId = this.basketId,
            invoiceAddress = invoiceAddress,
            selectedPaymentMethod = fittingPaymentMethod,
            defaultPaymentMethod = this.defaultPaymentMethod
                ?.takeIf { paymentMethod -> paymentMethod.type in paymentMethodTypeValidator.paymentMethods },
            userBankingDetails = this.userBankingDetails,
            deliveryAddress = deliveryAddress,
            availableAddresses = this.userAddressList,
            voucherCode = this.voucherCode,
            voucherValue = this.voucherValue,
            voucherType = this.voucherType?.let { VoucherType.fromValue(it) },
            paymentOptions = paymentOptions,
            voucherFailure = null,
            installmentPlans = this.installmentPlans,
            totalInterest = selectedInstallmentPlan?.totalInterest
        )
    }

    private suspend fun VerifyOrderResponse.PaymentOption.toPaymentMethodTypeOrNull(): PaymentMethod.Type? =
        try {
            // fromString can throw for an unknown method string. This helper runs several times
            // per option during one mapping, so the same unsupported method may be warned about
            // more than once.
            PaymentMethod.Type.fromString(this.method)
        } catch (e: Throwable) {
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            Logger.warn(e, "Payment method type ${this.method} is not supported")
            null
        }

    /**
     * Returns true, in case the payment option is enabled and its payment method type is supported by the validator
     */
    private suspend fun VerifyOrderResponse.PaymentOption.isAllowedToBeSelectedOrDefaultPaymentMethod() =
        if (!this.isEnabled) false else
            paymentMethodTypeValidator
                .paymentMethods
                .contains(this.toPaymentMethodTypeOrNull())

    /**
     * Unlike the selection helpers, this keeps disabled options along with their disabledReason.
     * Only unparseable and unsupported types are removed before the country adjustment.
     */
    private suspend fun AggregatedVerifyOrderResponse.toPaymentOptions() =
        this.paymentOptions
            .mapNotNull { paymentOption ->
                try {
                    // Parse failures are caught per option, so one bad entry drops only itself
                    // instead of failing the whole list.
                    PaymentOption(
                        paymentType = PaymentMethod.Type.fromString(paymentOption.method),
                        isEnabled = paymentOption.isEnabled,
                        disabledReason = paymentOption.disabledReason
                    )
                } catch (e: Throwable) {
                    if (e is CancellationException) currentCoroutineContext().ensureActive()
                    Logger.warn(e, "Couldn't convert paymentOption of type ${paymentOption.method}")
                    null
                }
            }
            .filter { it.paymentType in paymentMethodTypeValidator.paymentMethods }
            .adjustByCountry()

    private suspend fun List<PaymentOption>.adjustByCountry(): List<PaymentOption> {
        val paymentOptions = this
        // Takes the already filtered list and never returns the unadjusted input.
        return try {
            val adjustedPaymentOptions = adjustPaymentsByCountryUseCase.execute(paymentOptions)
            // An empty result is treated like a failure. For example, if the use case returns [],
            // require throws, the catch logs the error, and the summary gets no payment options.
            require(adjustedPaymentOptions.isNotEmpty()) { "PaymentOptions were empty after being adjusted" }
            adjustedPaymentOptions
        } catch (e: Throwable) {
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            Logger.error(e, "Couldn't adjust payments by country $paymentOptions")
            // Falling back to an empty list keeps the summary buildable, because the selected
            // payment method is computed separately from the raw response options.
            emptyList()
        }
    }

    /**
     * Returns null for a missing option or an unparseable type. getFirstAllowedPaymentMethod turns
     * that null into UnsupportedPaymentMethod through requireNotNull.
     */
    private suspend fun AggregatedVerifyOrderResponse.toPaymentMethod(paymentOption: VerifyOrderResponse.PaymentOption?): PaymentMethod? {
        if (paymentOption == null) return null
        val paymentMethodType = paymentOption.toPaymentMethodTypeOrNull() ?: return null
        return try {
            // The user's banking details are passed along as they are, possibly null. Any mapper
            // failure is logged and becomes null instead of propagating.
            paymentMethodTypeAndBankingDetailsToPaymentMethodMapper.map(
                PaymentMethodMapper.PaymentMethodTypeAndBankingDetails(paymentMethodType, this.userBankingDetails)
            )
        } catch (e: Throwable) {
            if (e is CancellationException) currentCoroutineContext().ensureActive()
            Logger.error(e, "Could not create payment method for payment type $paymentMethodType")
            null
        }
    }
}
