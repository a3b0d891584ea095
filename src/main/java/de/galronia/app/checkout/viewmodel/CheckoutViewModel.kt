package de.galronia.app.checkout.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.basket.service.BasketService
import banking.BankingDetailsListener
import checkout.state.CheckoutStateHolder
import de.galronia.app.checkout.old.mapper.DeliveryAddressToAddressMapper
import de.galronia.app.checkout.old.viewmodel.OrderSummaryCollector
import de.galronia.app.checkout.old.toGeneralTerms
import de.galronia.app.data.utils.OperationStatusFlowManager
import de.galronia.app.checkout.model.PaymentInfoWithBankingDetails
import de.galronia.app.checkout.model.PaymentEvent
import de.galronia.app.checkout.util.CancelledOnPurposeException
import de.galronia.app.domain.checkout.model.CheckoutParameter
import de.galronia.app.domain.checkout.model.InstallmentPlan
import de.galronia.app.domain.checkout.model.OrderSummary
import de.galronia.app.domain.checkout.model.PaymentMethod
import de.galronia.app.domain.checkout.usecase.ClearValidPaymentOptionsForOrderUseCase
import de.galronia.app.domain.checkout.usecase.CreateVerifyOrderCheckoutParameterUseCase
import de.galronia.app.domain.checkout.usecase.PlaceOrderUseCase
import de.galronia.app.domain.checkout.usecase.SetCouldNotVerifyOrderThrowableUseCase
import de.galronia.app.domain.checkout.usecase.VerifyOrderUseCase
import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.common.model.CheckoutItem
import de.galronia.app.domain.error.Error
import de.galronia.app.fragment.asFailure
import de.galronia.app.domain.recents.usecase.RemoveRecentProductsByBaseSkusUseCase
import de.galronia.app.domain.tracking.checkout.usecase.TrackCheckoutPaymentInfoUseCase
import de.galronia.app.domain.tracking.checkout.usecase.TrackCheckoutShippingInfoUseCase
import de.galronia.app.domain.tracking.ecommerce.purchase.TrackCheckoutBuyUseCase
import de.galronia.app.model.DeliveryAddress
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logging.Logger
import app.checkout.mapper.PaymentMethodMapper
import app.operation.OperationResult
import payment.InstallmentCount
import session.SessionRepository

class CheckoutViewModel(
    getOrderSummaryOperationStatusFlowUseCase: OperationStatusFlowManager<OrderSummary>,
    private val getBasketIdUseCase: BasketService,
    private val verifyOrderUseCase: VerifyOrderUseCase,
    private val createVerifyOrderCheckoutParameterUseCase: CreateVerifyOrderCheckoutParameterUseCase,
    private val setCouldNotVerifyOrderThrowableUseCase: SetCouldNotVerifyOrderThrowableUseCase,
    private val placeOrderUseCase: PlaceOrderUseCase,
    private val getIsUserLoggedInUseCase: SessionRepository,
    private val deliveryAddressToAddressMapper: DeliveryAddressToAddressMapper,
    clearUserInformationFromCheckoutUseCase: CheckoutStateHolder,
    private val clearValidPaymentOptionsForOrderUseCase: ClearValidPaymentOptionsForOrderUseCase,
    private val removeRecentProductsByBaseSkusUseCase: RemoveRecentProductsByBaseSkusUseCase,
    private val paymentMethodTypeAndPaymentInfoWithBankingDetailsToPaymentMethodMapper: PaymentMethodMapper,
    private val trackCheckoutBuyUseCase: TrackCheckoutBuyUseCase,
    private val trackCheckoutShippingInfoUseCase: TrackCheckoutShippingInfoUseCase,
    private val trackCheckoutPaymentInfoUseCase: TrackCheckoutPaymentInfoUseCase,
    internal val mainDispatcher: CoroutineDispatcher
) : ViewModel(), BankingDetailsListener {

    /**
     * The getter reads the property on every access, so it may refer to _errorLiveData even though
     * that is declared below.
     */
    val errorLiveData
        get() = _errorLiveData

    /** The errors the pager shows (read by CheckoutViewPagerFragment and overwriteValues). */
    val errors
        get() = _errorLiveData

    /** The checkout step the pager shows; kept here so it outlives the pager's view. */
    var counter = 0

    /** The checkout's last error (the address page asks whether the invoice address was refused). */
    fun observeError(): androidx.lifecycle.LiveData<Error?> = _errorLiveData

    /**
     * The address page's "continue": the shipping information is tracked and the payment page
     * becomes the pager's step (called by CheckoutAddressFragment).
     */
    fun proceedToPayment() {
        trackShippingInfo()
        counter = 2
    }

    /**
     * The channel is a rendezvous channel, so a send suspends until a collector receives. Through
     * receiveAsFlow, each event reaches only one collector.
     */
    private val channel = Channel<Any>()

    val events = channel.receiveAsFlow()

    /** True while the PayPal page is being opened; the order summary shows its progress meanwhile. */
    val isRedirectToPayPal = MutableStateFlow(false)

    /** The error the checkout shows in a pop-up (set by the order summary). */
    val showErrorPopUp = MutableStateFlow<Throwable?>(null)

    /** The offer the order summary showed last, kept when the page is left. */
    var lastOrderSummary: OrderSummary? = null
        private set

    private val _errorLiveData = MutableLiveData<Error?>()
    private val orderSummaryState = getOrderSummaryOperationStatusFlowUseCase.statusFlow
    private val verifyJobs = ConcurrentHashMap<Int, Job>()

    private var placingOrder = false
    internal var installmentPlan: UInt? = null
    private var retries = 0
    internal var paymentMethod: PaymentMethod? = null
    internal var invoiceAddress: Address.Postal? = null
    internal var deliveryAddress: Address? = null
    internal var orderItems: List<CheckoutItem.Order>? = null
    /** The installment plans of the last verified offer (a chosen count names one of them). */
    internal var installmentPlans: List<InstallmentPlan>? = null

    init {
        // LiveData.setValue must run on the main thread, so this ViewModel has to be created
        // there.
        _errorLiveData.value = null

        verifyJobs.forEach { (_, job) -> job.cancel(CancelledOnPurposeException(null)) }

        paymentMethod = null
        invoiceAddress = null
        deliveryAddress = null
        orderItems = null

        // A failure to clear is logged and does not stop construction.
        runCatching { clearUserInformationFromCheckoutUseCase.reset() }
            .onFailure {
                Logger.e(it, "Couldn't clear user information from checkout")
            }

        viewModelScope.launch {
            clearValidPaymentOptionsForOrderUseCase.execute()
        }

        viewModelScope.launch {
            // Only Success values with non-null data reach the collector, and equal consecutive
            // values are skipped. After an upstream error, catch logs it and collection ends for
            // good.
            orderSummaryState
                .filterIsInstance<OperationResult.Success<OrderSummary>>()
                .distinctUntilChanged()
                .mapNotNull { it.data }
                .catch { Logger.e(it, "Couldn't overwrite order summary values") }
                .collect(OrderSummaryCollector(this@CheckoutViewModel))
        }
    }

    fun setAddresses(oldInvoiceAddress: DeliveryAddress, oldDeliveryAddress: DeliveryAddress) {
        // The invoice address is set first. If it is not postal, the exception ends the coroutine
        // and the delivery address is left unchanged.
        viewModelScope.launch(mainDispatcher) {
            setInvoiceAddress(oldInvoiceAddress)
            setDeliveryAddress(oldDeliveryAddress)
        }
    }

    fun setSelectedPaymentMethodAndVerifyOrder(
        paymentMethodType: PaymentMethod.Type,
        paymentInfo: PaymentInfoWithBankingDetails?
    ) {
        viewModelScope.launch {
            paymentMethod = toPaymentMethodOrCurrentWith(paymentMethodType, paymentInfo)
            // A verification still running was started with the previous method (the payment page's
            // save verifies at once); its offer would overwrite the new choice, so the choice's replaces it.
            verifyJobs.remove(VERIFY_ORDER_KEY)?.cancel()
            verifyOrder()
        }
    }

    /**
     * The payment page's events (sent by CheckoutPaymentFragment): a saved choice becomes the
     * order's payment method (with its installment plan) and the offer is verified again; the
     * page's links go out as events for the activity.
     */
    fun onPaymentEvent(event: PaymentEvent) {
        when (event) {
            is PaymentEvent.PaymentSelected -> {
                installmentPlan = event.installmentPlanId
                setSelectedPaymentMethodAndVerifyOrder(event.type, event.paymentInfo)
            }
            else -> channel.trySend(event)
        }
    }

    /** The code the summary's voucher field redeemed: every verification keeps it until it is removed. */
    var enteredVoucherCode: String? = null

    /** A saved address: a verification still running was started before it and its offer would miss it, so it is replaced. */
    fun verifyOrderAnew(voucherCode: String? = enteredVoucherCode) {
        verifyJobs.remove(VERIFY_ORDER_KEY)?.cancel()
        verifyOrder(voucherCode)
    }

    fun verifyOrder(voucherCode: String? = enteredVoucherCode, forceUpdateBasket: Boolean = false) {
        // At most one verification runs at a time, and none start once an order is being placed. A
        // call made while a job is still running is dropped, not queued.
        if (verifyJobs.containsKey(VERIFY_ORDER_KEY) || placingOrder) {
            return
        }
        viewModelScope.launch {
                createVerifyOrderCheckoutParameter(voucherCode, forceUpdateBasket = forceUpdateBasket).let {
                    verifyOrderUseCase.execute(it)
                }
            }
            .also { job ->
                verifyJobs[VERIFY_ORDER_KEY] = job
                // The two-argument remove only deletes the entry if it still maps to this job, so
                // a finished job cannot evict a newer one stored under the same key.
                job.invokeOnCompletion { verifyJobs.remove(VERIFY_ORDER_KEY, job) }
            }
    }

    fun placeOrder(basketId: String, token: String?, voucherCode: String? = null) {
        // The flag is set before the launch, so any verification requested from now on is skipped
        // even while placing is still in progress.
        placingOrder = true

        viewModelScope.launch {
            // Read before the order call, so tracking and the recent products use the summary as
            // it stood when placing started (PlaceOrderCoroutine).
            val orderSummary = getOrderSummaryOrNull()
            runCatching { placeOrderUseCase(parameters = createPlaceOrderParameter(basketId, token, voucherCode)) }
                .onSuccess {
                    if (orderSummary != null) trackCheckoutBuy(orderSummary)
                    orderSummary?.items?.let { removeFromRecentProducts(it) }
                    // Sent only after tracking and recent-product removal have run: the order is placed.
                    channel.send(Unit)
                }
                .onFailure {
                    // As the old placeOrderAction: logged (the repository shows the error state),
                    // and the order may be verified and placed again.
                    placingOrder = false
                    Logger.e(it, "Couldn't place order")
                }
        }
    }

    private suspend fun getOrderSummaryOrNull(): OrderSummary? {
        // This suspends until the state flow emits. Only a Success holding data gives a summary;
        // any other state gives null.
        val orderSummaryUiModelResource: OperationResult<OrderSummary?> = orderSummaryState.first()
        return (orderSummaryUiModelResource as? OperationResult.Success<OrderSummary>)?.data
    }

    private fun createPlaceOrderParameter(basketId: String, token: String?, voucherCode: String? = null): CheckoutParameter.PlaceOrder {
        val invoiceAddress = invoiceAddress
            ?: throw IllegalArgumentException("Cannot place order with a null invoice Address")
        val deliveryAddress = deliveryAddress
            ?: throw IllegalArgumentException("Cannot place order with a null delivery Address")
        var paymentMethod = paymentMethod
            ?: throw IllegalArgumentException("Cannot place an order with a null payment method")

        // PayPal gets a new instance that carries the token, and a null token throws
        // IllegalArgumentException. Direct debit and installments are validated and passed on
        // unchanged. Any other method is passed on as is.
        paymentMethod = when {
            paymentMethod is PaymentMethod.PayPal -> {
                requireNotNull(token) { "Payment method is PayPal but the token is null" }
                PaymentMethod.PayPal(token)
            }
            paymentMethod is PaymentMethod.WithBankingDetails.DirectDebit -> {
                validateBankingDetails(paymentMethod as PaymentMethod.WithBankingDetails)
                paymentMethod
            }
            paymentMethod is PaymentMethod.WithBankingDetails.Installments -> {
                validateBankingDetails(paymentMethod as PaymentMethod.WithBankingDetails)
                paymentMethod
            }
            else -> paymentMethod
        }

        return CheckoutParameter.PlaceOrder(
            basketId = basketId,
            invoiceAddress = invoiceAddress,
            paymentMethod = paymentMethod,
            deliveryAddress = deliveryAddress,
            voucherCode = voucherCode
        )
    }

    /**
     * Blank means empty or whitespace only, so "  " fails just like "".
     */
    private fun validateBankingDetails(paymentMethod: PaymentMethod.WithBankingDetails) {
        if (paymentMethod.accountHolder.isBlank()) {
            throw IllegalArgumentException("Account holder name is blank")
        }

        if (paymentMethod.iban.isBlank()) {
            throw IllegalArgumentException("IBAN is blank")
        }
    }

    private suspend fun createVerifyOrderCheckoutParameter(
        token: String?,
        currentPaymentFlow: String? = null,
        forceUpdateBasket: Boolean = true
    ): CheckoutParameter.VerifyOrder {
        // A failure is logged and reported through setCouldNotVerifyOrderThrowableUseCase, then
        // rethrown. The verify job then ends without calling verifyOrderUseCase.
        return runCatching {
            createVerifyOrderCheckoutParameterUseCase(
                CreateVerifyOrderCheckoutParameterUseCase.VerifyOrderInput(getBasketId() ?: throw IllegalArgumentException("Cannot verify order with null basket ID"), paymentMethod, deliveryAddress, token, false)
            )
        }.onFailure {
            Logger.e(it, "Could not create verify order checkout parameter")
            setCouldNotVerifyOrderThrowableUseCase.execute(it)
        }.getOrThrow()
    }

    private suspend fun setInvoiceAddress(address: DeliveryAddress) {
        invoiceAddress = (deliveryAddressToAddressMapper.map(address) as? Address.Postal) ?: throw IllegalArgumentException("The addressed passed is not a postal address. Address Model: $address")
    }

    private suspend fun setDeliveryAddress(address: DeliveryAddress) {
        deliveryAddress = deliveryAddressToAddressMapper.map(address)
    }

    private suspend fun toPaymentMethodOrCurrentWith(
        type: PaymentMethod.Type?,
        method: PaymentInfoWithBankingDetails?
    ): PaymentMethod? {
        // A null type returns null, which the caller stores as the current payment method.
        type ?: return null

        // If mapping fails, the current payment method is kept. installmentPlan is written here for
        // an installments result (and by the payment page's and the plan screen's choices).
        return runCatching {
            paymentMethodTypeAndPaymentInfoWithBankingDetailsToPaymentMethodMapper.map(
                PaymentMethodMapper.PaymentMethodTypeAndPaymentInfoWithBankingDetails(type, method)
            ).let {
                // The chosen installment count names its plan among the verified offer's plans; the order sends that plan.
                val count = (method as? PaymentInfoWithBankingDetails.Installments)?.installmentCount?.value
                if (it is PaymentMethod.WithBankingDetails.Installments && count != null) {
                    it.copy(installmentPlan = installmentPlans?.firstOrNull { plan -> plan.count.toUInt() == count })
                } else it
            }
        }.onSuccess {
            if (it is PaymentMethod.WithBankingDetails.Installments) {
                installmentPlan = it.installmentPlan?.count?.toUInt()
            }
        }.onFailure {
            Logger.e(it, "Couldn't update the selected PaymentMethod to $type")
        }.getOrDefault(paymentMethod)
    }

    /**
     * Tracking failures are logged and never propagate.
     */
    private suspend fun trackCheckoutBuy(orderSummary: OrderSummary) {
        runCatching {
            trackCheckoutBuyUseCase.execute(orderSummary)
        }.onFailure {
            Logger.e(it, "Couldn't track checkout buy event for order: ${orderSummary.basketId}")
        }
    }

    /**
     * Failures are logged and then rethrown to the caller.
     */
    private suspend fun getBasketId(): String? {
        return runCatching {
            getBasketIdUseCase.getBasketId()
        }.onFailure {
            Logger.e(it, "Could not fetch basket ID")
        }.getOrThrow()
    }

    private suspend fun removeFromRecentProducts(checkoutItems: List<CheckoutItem>) {
        runCatching {
            removeRecentProductsByBaseSkusUseCase.execute(ArrayList(checkoutItems.map(CheckoutItem::baseSku)))
        }.onFailure {
            Logger.e(it, "Couldn't remove items from recent products")
        }
    }

    private suspend fun isOrderAvailableToPlace(): Boolean = getOrderSummaryOrNull() != null

    /**
     * This blocks the calling thread until the use case returns.
     */
    fun isUserLoggedIn(): Boolean = runBlocking { getIsUserLoggedInUseCase.getSession() != null }

    /** The message the pager shows when an address screen reports back: the pending error's text, if any. */
    fun getNextStringMessage(binding: androidx.viewbinding.ViewBinding?): String? =
        binding?.let { errors.value.asFailure(it.root.context) }

    /** The terms link of the order summary: the general terms' content page ("agb"). */
    fun onTermsAndPrivacyClick() {
        channel.trySend(toGeneralTerms())
    }

    /** The order summary page is left (or shown again) with the offer it showed. */
    fun onExitCheckout(orderSummary: OrderSummary?) {
        lastOrderSummary = orderSummary
    }

    fun trackShippingInfo() {
        viewModelScope.launch {
            // Without a successful order summary, nothing is tracked.
            val orderSummary = getOrderSummaryOrNull() ?: return@launch
            runCatching {
                trackCheckoutShippingInfoUseCase.execute(orderSummary)
            }.onFailure {
                Logger.e(it, "Couldn't track shipping info for order: ${orderSummary.basketId}")
            }
        }
    }

    fun trackPaymentInfo() {
        viewModelScope.launch {
            val orderSummary = getOrderSummaryOrNull() ?: return@launch
            runCatching {
                trackCheckoutPaymentInfoUseCase.execute(orderSummary)
            }.onFailure {
                Logger.e(it, "Couldn't track payment info for order: ${orderSummary.basketId}")
            }
        }
    }

    override fun onBankingDetailsEntered(
        accountHolder: String,
        iban: String
    ) {
        // If an installments plan was chosen earlier, the entered details go to installments with
        // that number of instalments. Otherwise they are used for direct debit.
        installmentPlan?.also {
            setSelectedPaymentMethodAndVerifyOrder(PaymentMethod.Type.INSTALLMENTS_FACTORING, PaymentInfoWithBankingDetails.Installments(accountHolder, iban, InstallmentCount(it)))
        } ?: setSelectedPaymentMethodAndVerifyOrder(PaymentMethod.Type.DIRECT_DEBIT, PaymentInfoWithBankingDetails.DirectDebit(accountHolder, iban))
    }

    private class VerifyOrderKey

    /**
     * The identity hash of one instance, created when the companion is first initialised, stays
     * constant for the life of the process.
     */
    private companion object {
        // Key under which the running verify-order job is tracked
        val VERIFY_ORDER_KEY = VerifyOrderKey().hashCode()
    }
}
