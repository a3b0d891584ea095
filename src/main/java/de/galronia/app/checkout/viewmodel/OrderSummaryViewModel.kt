package de.galronia.app.checkout.viewmodel

import android.content.Context
import app.support.phone.CustomerServiceMapper
import countrycode.GetSelectedCountryCodeUseCase
import de.galronia.app.domain.tallevik.model.CountryCode
import kotlinx.coroutines.CancellationException
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.operation.OperationResult
import de.galronia.app.R
import de.galronia.app.basket.mapper.BasketPricesMapper
import de.galronia.app.checkout.model.OrderSummaryState
import de.galronia.app.checkout.model.UserInformationUiModel
import de.galronia.app.checkout.model.VoucherState
import de.galronia.app.common.mapper.checkout.OrderItemToOrderItemUiModelMapper
import de.galronia.app.data.utils.OperationStatusFlowManager
import de.galronia.app.domain.checkout.model.OrderSummary
import de.galronia.app.domain.checkout.model.PaymentMethod
import de.galronia.app.domain.checkout.usecase.TrackFailedVoucherCodeUseCase
import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.tracking.checkout.TrackVoucherRedeemUseCase
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.Logger

/**
 * The order summary page's state: the checkout's verified offer (items, addresses, payment, prices)
 * as [OrderSummaryState]. Used by OrderSummaryFragment, which hands it the
 * activity's [CheckoutViewModel].
 */
class OrderSummaryViewModel(
    private val checkoutViewModel: CheckoutViewModel,
    private val orderSummaryStatus: OperationStatusFlowManager<OrderSummary>,
    private val context: Context,
    private val orderItemMapper: OrderItemToOrderItemUiModelMapper,
    private val basketPricesMapper: BasketPricesMapper,
    internal val trackScreenUseCase: TrackScreenUseCase,
    internal val orderTrackingUseCase: TrackVoucherRedeemUseCase,
    internal val voucherFailureTrackingUseCase: TrackFailedVoucherCodeUseCase,
    private val getSelectedCountryCodeUseCase: GetSelectedCountryCodeUseCase,
    private val customerServiceMapper: CustomerServiceMapper,
) : ViewModel() {

    /** The voucher tracked last as redeemed: an offer with the same one again is not tracked again. */
    internal var voucherCode: String? = null

    /** The code the voucher field redeemed last (the old summary's savedOrderId): verified and ordered with; the checkout keeps it. */
    var enteredVoucherCode: String? by checkoutViewModel::enteredVoucherCode

    private val state = MutableLiveData<OrderSummaryState>(OrderSummaryState.Initial)
    private val errors = MutableStateFlow<Throwable?>(null)

    /** The error of the last failed step (verify or place), null when there is none. */
    val hasError: StateFlow<Throwable?> = errors

    /** The offer shown last; the checkout keeps it when the page is left. */
    var checkoutData: OrderSummary? = null
        private set

    init {
        viewModelScope.launch {
            orderSummaryStatus.statusFlow.collect { result ->
                state.value = toState(result)
            }
        }
    }

    fun getOrderSummary(owner: LifecycleOwner, onState: (OrderSummaryState) -> Unit) {
        state.observe(owner) { onState(it) }
    }

    /** The error was shown: it is not shown again. */
    fun onClearAction() {
        errors.value = null
    }

    private suspend fun toState(result: OperationResult<OrderSummary?>): OrderSummaryState = when (result) {
        is OperationResult.Loading -> OrderSummaryState.Loading(isTermsAndConditionsChecked = false)
        is OperationResult.Error -> {
            errors.value = result.error
            OrderSummaryState.Error.GeneralError(customerService())
        }
        is OperationResult.Success -> result.data?.let { summary ->
            trackVoucher(summary)
            runCatching { summary.toComplete() }
                .onSuccess { checkoutData = summary }
                .getOrElse {
                    Logger.e(it, "Could not show the order summary")
                    OrderSummaryState.Error.GeneralError(customerService())
                }
        } ?: OrderSummaryState.Initial
    }

    /** The customer service's number and hours of the selected country, which the general error asks to call (null if they can't be had). */
    private suspend fun customerService() = try {
        customerServiceMapper.map(CountryCode(getSelectedCountryCodeUseCase.repository.getSelectedCountryCode()))
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        Logger.e(e, "Could not get error message from country code")
        null
    }

    private suspend fun OrderSummary.toComplete() = OrderSummaryState.Complete(
        isPurchaseEnabled = true,
        isTermsAndConditionsChecked = false,
        items = orderItemMapper.mapIterable(items),
        invoiceAddress = invoiceAddress.toUiModel(R.string.checkout_invoice_address),
        // the same address twice is shown once
        deliveryAddress = deliveryAddress.takeIf { it != invoiceAddress }?.toUiModel(R.string.checkout_delivery_address),
        paymentType = selectedPaymentMethod?.let {
            UserInformationUiModel(context.getString(R.string.checkout_payment_method), context.getString(it.labelRes()), null)
        },
        voucherState = voucherFailure?.let { VoucherState.Failure(it.errorMessage, it.voucherCode) }
            ?: voucherCode?.takeIf { voucherValue != null }?.let { VoucherState.Complete(it, null) } ?: VoucherState.Initial,
        basketPrices = basketPricesMapper.map(
            BasketPricesMapper.Parameter(itemSumPrice, totalPrice, shippingCost, totalDiscount ?: 0.0, currencyCode, totalInterest, voucherValue)
        ),
        isPayPalPurchase = selectedPaymentMethod is PaymentMethod.PayPal,
        totalPrice = totalPrice,
        isInstallmentsLegalTextDisplayed = selectedPaymentMethod is PaymentMethod.WithBankingDetails.Installments,
    )

    /** The offer's voucher: refused (the offer was verified without it), or redeemed, once per code (as the old summary's getVoucherState). */
    private fun trackVoucher(summary: OrderSummary) {
        val code = summary.voucherCode
        summary.voucherFailure?.let { viewModelScope.launch { trackVoucherFailedRedeemed(it) } }
            ?: code?.takeIf { it != voucherCode && summary.voucherValue != null }?.let { viewModelScope.launch { trackVoucherRedeemed(it) } }
    }

    internal suspend fun getOrderSummaryOrNull(): OrderSummary? =
        (orderSummaryStatus.statusFlow.first() as? OperationResult.Success<OrderSummary?>)?.data

    private fun Address.toUiModel(title: Int): UserInformationUiModel {
        val lines = when (this) {
            is Address.Postal -> listOf("$street $streetNumber", "$zipCode $city")
            is Address.PackStation -> listOf("Packstation $packStationNumber", "$zipCode $city")
            else -> listOf("$zipCode $city")
        }
        return UserInformationUiModel(context.getString(title), "$firstName $lastName", lines.joinToString("\n"))
    }

    private fun PaymentMethod.labelRes(): Int = when (this) {
        is PaymentMethod.Invoice -> R.string.payment_method_invoice
        is PaymentMethod.PayPal -> R.string.payment_method_pay_pal
        is PaymentMethod.CashOnDelivery -> R.string.payment_method_cash_on_delivery
        is PaymentMethod.WithBankingDetails.DirectDebit -> R.string.payment_method_sepa_direct_debit
        is PaymentMethod.WithBankingDetails.Installments -> R.string.payment_method_installments
    }
}
