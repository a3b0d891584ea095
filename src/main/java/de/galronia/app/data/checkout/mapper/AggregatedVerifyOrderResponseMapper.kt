/*
 * Builds an AggregatedVerifyOrderResponse from a verify-order response, the checkout parameter
 * that produced it and a list of allowed payment option methods. mapItem takes prices, items,
 * voucher data and payment options from the response, and basket, address and banking data from
 * the parameter. The selected and default payment methods each get the response's selected
 * installment plan attached when they are installment methods. Installment plan mapping failures
 * are logged and become null instead of failing the whole mapping, while cancellation of the
 * calling coroutine still propagates.
 */
package de.galronia.app.data.checkout.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.checkout.model.AggregatedVerifyOrderResponse
import de.galronia.app.data.checkout.model.VerifyOrderResponse
import de.galronia.app.domain.checkout.model.CheckoutParameter
import de.galronia.app.domain.checkout.model.InstallmentPlan
import de.galronia.app.domain.checkout.model.PaymentMethod
import app.mapper3.DefaultDispatcher
import app.checkout.mapping.InstallmentPlanMapper
import app.checkout.mapping.VerifyOrderInstallmentPlanMapper
import logging.Logger
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class AggregatedVerifyOrderResponseMapper(
    private val verifyOrderResponseInstallmentPlanAndTotalPriceToInstallmentPlanMapper: InstallmentPlanMapper,
    private val verifyOrderResponseToSelectedInstallmentPlanMapper: VerifyOrderInstallmentPlanMapper,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<AggregatedVerifyOrderResponseMapper.VerifyOrderResponseAndVerifyOrderCheckoutParameterAndAllowedPaymentOptions, AggregatedVerifyOrderResponse>(defaultDispatcher) {

    // The selected plan is always resolved; it is only applied to installment payment methods.
    suspend fun toPaymentMethodWithSelectedInstallmentPlan(
        paymentMethod: PaymentMethod,
        verifyOrderResponse: VerifyOrderResponse
    ): PaymentMethod = resolveSelectedInstallmentPlan(verifyOrderResponse)?.let { selectedPlan ->
        (paymentMethod as? PaymentMethod.WithBankingDetails.Installments)?.copy(installmentPlan = selectedPlan)
    } ?: paymentMethod

    /**
     * A null result, from a failure or from the mapper itself, makes
     * toPaymentMethodWithSelectedInstallmentPlan return the payment method unchanged. mapItem
     * calls this once for each non-null payment method, so one bad response can be logged twice.
     */
    suspend fun resolveSelectedInstallmentPlan(
        verifyOrderResponse: VerifyOrderResponse
    ): InstallmentPlan? = try {
        verifyOrderResponseToSelectedInstallmentPlanMapper.map(verifyOrderResponse)
    } catch (e: Throwable) {
        // Rethrows only when the calling coroutine itself was cancelled
        if (e is CancellationException) coroutineContext.ensureActive()
        // The whole response is rendered into the log message through its toString.
        Logger.e(e, "Could not get selected installment plan from $verifyOrderResponse")
        null
    }

    /**
     * Pairs every plan with the offer's total price. Any failure yields null for the whole
     * list rather than a partial list.
     */
    suspend fun List<VerifyOrderResponse.InstallmentPlan>.mapInstallmentPlansOrNull(
        totalPrice: Double
    ): List<InstallmentPlan>? = try {
        // Every plan is paired with the same totalPrice before the list is handed to mapIterable
        // in one call, so one failing element discards the whole list.
        verifyOrderResponseInstallmentPlanAndTotalPriceToInstallmentPlanMapper.mapIterable(map {
            InstallmentPlanMapper.VerifyOrderResponseInstallmentPlanAndTotalPrice(
                installmentPlan = it,
                totalPrice = totalPrice
            )
        })
    } catch (e: Throwable) {
        // Rethrows only when the calling coroutine itself was cancelled
        if (e is CancellationException) coroutineContext.ensureActive()
        Logger.log("Could not map $this to ${InstallmentPlan::class.simpleName} list")
        null
    }

    override suspend fun mapItem(
        item: VerifyOrderResponseAndVerifyOrderCheckoutParameterAndAllowedPaymentOptions
    ): AggregatedVerifyOrderResponse = with(item) {
        // userAddressList removes the first occurrence of the delivery address, then deduplicates
        // while keeping first-seen order. For example, other addresses [A, D, B, A] with delivery
        // address D become [A, B, A] and then [A, B]. Without a delivery address, only the
        // deduplication applies.
        AggregatedVerifyOrderResponse(
            items = response.items,
            currencyCode = response.currencyCode,
            shippingCost = response.shippingPrice,
            totalPrice = response.totalPrice,
            totalProductPrice = response.totalProductPrice,
            totalSavings = response.totalSavings,
            basketId = verifyOrderParameter.basketId,
            invoiceAddress = verifyOrderParameter.invoiceAddress,
            selectedPaymentMethod = verifyOrderParameter.paymentMethod?.let {
                toPaymentMethodWithSelectedInstallmentPlan(it, response)
            },
            defaultPaymentMethod = verifyOrderParameter.defaultPaymentMethod?.let {
                toPaymentMethodWithSelectedInstallmentPlan(it, response)
            },
            userBankingDetails = verifyOrderParameter.userBankingDetails,
            deliveryAddress = verifyOrderParameter.deliveryAddress,
            voucherCode = verifyOrderParameter.voucherCode,
            voucherValue = response.voucher?.value,
            voucherType = response.voucher?.type,
            userAddressList = verifyOrderParameter.userAddresses.let { userAddresses ->
                userAddresses.deliveryAddress?.let { deliveryAddress ->
                    userAddresses.otherAddresses.minus(deliveryAddress).toSet().toList()
                } ?: userAddresses.otherAddresses.toSet().toList()
            },
            paymentOptions = allowedPaymentOptions.let { permittedOptions ->
                if (permittedOptions.isEmpty()) response.paymentOptions
                else {
                    // A non-empty allowed list overrides each option's isEnabled flag from the
                    // response. For example, allowed [X] with options X and Y enables X and
                    // disables Y. An empty allowed list keeps the response's options as they are.
                    response.paymentOptions.map {
                        it.copy(isEnabled = permittedOptions.contains(it.method))
                    }
                }
            },
            installmentPlans = response.installmentPlans?.mapInstallmentPlansOrNull(
                totalPrice = response.totalPrice
            )
        )
    }

    /**
     * This is the input bundle for mapItem. allowedPaymentOptions is compared against each payment
     * option's method value.
     */
    data class VerifyOrderResponseAndVerifyOrderCheckoutParameterAndAllowedPaymentOptions(
        val response: VerifyOrderResponse,
        val verifyOrderParameter: CheckoutParameter.VerifyOrder,
        val allowedPaymentOptions: List<String>
    )
}
