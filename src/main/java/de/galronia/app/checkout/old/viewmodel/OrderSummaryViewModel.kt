package de.galronia.app.checkout.old.viewmodel

import androidx.lifecycle.viewModelScope
import countrycode.GetSelectedCountryCodeUseCase
import de.galronia.app.basket.mapper.BasketPricesMapper
import de.galronia.app.checkout.old.mapper.AddressToUserInformationUiModelMapper
import de.galronia.app.checkout.old.model.CheckoutState
import de.galronia.app.checkout.old.model.OrderSummaryState
import de.galronia.app.checkout.old.model.UserInformationUiModel
import de.galronia.app.checkout.old.model.VoucherState
import de.galronia.app.common.mapper.checkout.OrderItemToUiModelMapper
import de.galronia.app.common.mapper.price.PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper
import de.galronia.app.common.model.checkout.CheckoutItemUiModel
import de.galronia.app.domain.checkout.model.OrderSummary
import de.galronia.app.domain.checkout.model.PaymentMethod
import de.galronia.app.domain.checkout.model.VoucherFailure
import de.galronia.app.domain.checkout.usecase.PersistValidPaymentOptionsForOrderUseCase
import de.galronia.app.domain.checkout.usecase.TrackFailedVoucherCodeUseCase
import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.domain.error.AddressError
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.error.InvalidBillingAddressError
import de.galronia.app.domain.tracking.checkout.TrackVoucherRedeemUseCase
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.util.BuildConfigFlavor
import flows.takeFirstFromFlow
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.operation.OperationResult
import app.checkout.mapper.PaymentMethodLabelMapper
import support.CountryCodeErrorMapper
import testing.OpenForTesting
import timber.log.Timber

/**
 * A [CheckoutStateViewModel] that handles the [OrderSummaryState]
 * of the order summary screen.
 *
 * @param orderSummaryFlow Flow of [OrderSummary] which will be mapped
 * to [OrderSummaryState].
 * @param getSelectedCountryCodeUseCase The use case to
 * get the selected [CountryCode].
 * @param countryCodeToErrorWithPhoneAndAttentionHoursUiModelMapper Maps [CountryCode]
 * to an error UI model which is then shown to the user while informing them about a generic error.
 * @param addressToUserInformationUiModelMapper Maps [Address] to [UserInformationUiModel]
 * to prepare it to be shown in the design.
 * @param paymentMethodToUserInformationUiModelMapper Maps [PaymentMethod]
 * to [UserInformationUiModel] to prepare it to be shown in the design.
 * @param orderItemToOrderItemUiModelMapper Maps [OrderSummary] items to [CheckoutItemUiModel.Order].
 * @param basketPricesMapper Maps [BasketPricesMapper.Parameter] to the basket prices.
 */
@OpenForTesting
class OrderSummaryViewModel
@Inject
constructor(
    override val orderSummaryFlow:
        Flow<OperationResult<OrderSummary>>,
    private val getSelectedCountryCodeUseCase:
        GetSelectedCountryCodeUseCase,
    private val countryCodeToErrorWithPhoneAndAttentionHoursUiModelMapper: CountryCodeErrorMapper,
    private val addressToUserInformationUiModelMapper: AddressToUserInformationUiModelMapper,
    private val paymentMethodToUserInformationUiModelMapper: PaymentMethodLabelMapper,
    private val orderItemToOrderItemUiModelMapper: OrderItemToUiModelMapper,
    private val basketPricesMapper: BasketPricesMapper,
    private val trackScreenUseCase: TrackScreenUseCase,
    private val persistValidPaymentOptionsForOrderUseCase: PersistValidPaymentOptionsForOrderUseCase,
    private val trackCheckoutVoucherRedeemUseCase: TrackVoucherRedeemUseCase,
    private val trackFailedVoucherCodeUseCase: TrackFailedVoucherCodeUseCase,
    private val priceAndCurrencyCodeToFormattedPriceMapper: PriceAndCurrencyCodeToFormattedPriceMapper,
    mainDispatcher: CoroutineDispatcher,
    defaultDispatcher: CoroutineDispatcher
) : CheckoutStateViewModel<OrderSummary, OrderSummaryState>(mainDispatcher, defaultDispatcher) {

    // Used as the base state when a voucher failure arrives as an error.
    private var lastCompleteViewState: OrderSummaryState.Complete? = null
    private var lastVoucherCode: String? = null
    private var isLoading: Boolean = false
    // Decides whether an unspecific error shows GeneralError or FailedToResolveError.
    private var lastError: OrderSummaryState.Error? = null
    private var voucherFailure: VoucherFailure? = null
    private var savedOrderId: String? = null

    // Each error sent here reaches exactly one collector of errorFlow, because receiveAsFlow
    // shares one channel between collectors.
    private val errorChannel = Channel<Throwable>()

    /**
     * A flow that emits errors which are handled separately
     * from the state, e.g. an [InvalidBillingAddressError].
     */
    val errorFlow: Flow<Throwable> = errorChannel.receiveAsFlow()

    /**
     * A suspending function that takes the first result of
     * [orderSummaryFlow].
     *
     * @return The [OrderSummary] of that result if it was successful,
     * else null.
     */
    suspend fun getOrderSummaryOrNull(): OrderSummary? {
        // Any first result other than Success, including Loading or Error, gives null. There is no
        // waiting for a later Success.
        return (orderSummaryFlow.takeFirstFromFlow() as?
            OperationResult.Success<OrderSummary>)?.data
    }

    // The last Complete state is kept so that a later voucher failure can be shown on it in
    // resolveErrorState.
    override fun onStateChanged(newState: OrderSummaryState) {
        (newState as? OrderSummaryState.Complete)?.let { complete ->
            lastCompleteViewState = complete
        }
    }

    fun trackScreen() {
        // Runs in viewModelScope, so tracking is cancelled together with the view model.
        viewModelScope.launch {
            trackScreenUseCase.execute()
        }
    }

    /**
     * Transforms an [OperationResult] into the relevant
     * [CheckoutState] object. The result to state transformation
     * happens in different ways depending on the type of the result.
     *
     * - For a [OperationResult.Loading], the resolved state is
     * [OrderSummaryState.Loading] with [isLoading].
     * - For a [OperationResult.Success] through [resolveSuccessStatus].
     * - For a [OperationResult.Error] through [resolveErrorState].
     *
     * @param result A result of the type [OperationResult]
     * which then get converted to its relevant
     * [OrderSummaryState] object.
     */
    override suspend fun toState(result: OperationResult<OrderSummary>): OrderSummaryState {
        return when (result) {
            is OperationResult.Loading -> {
                // The Loading state carries the current isLoading flag, so the view can tell a
                // purchase in progress apart from a plain load.
                OrderSummaryState.Loading(isLoading = isLoading)
            }
            is OperationResult.Success -> {
                resolveSuccessStatus(result)
            }
            is OperationResult.Error -> {
                resolveErrorState(result)
            }
        }
    }

    /**
     * Maps a successful [OperationResult] to an [OrderSummaryState.Complete] object.
     * If the mapping fails, the [OrderSummaryState.Error.GeneralError] is returned.
     *
     * @param result A [OperationResult.Success] which contains
     * an [OrderSummary] object.
     */
    private suspend fun resolveSuccessStatus(
        result: OperationResult.Success<OrderSummary>
    ): OrderSummaryState {
        // Clearing lastError here means the next unspecific error after a success starts again
        // with GeneralError and not FailedToResolveError.
        lastError = null
        // Success without data shows the Initial state. lastError has already been cleared at this
        // point.
        val orderSummary = result.data ?: return OrderSummaryState.Initial

        val resolvedState: OrderSummaryState? = try {
            orderSummary.toOrderSummaryState()
        } catch (throwable: Throwable) {
            // An active coroutine makes ensureActive return, so a CancellationException from the
            // mapping is treated like any other failure. A real cancellation of this coroutine is
            // rethrown and never turned into an error state.
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Timber.e(
                throwable,
                "Could not resolve $result to ${OrderSummaryState.Complete::class.simpleName}"
            )
            null
        }
        // The fallback state is resolved in any case, also when the mapping succeeded.
        val generalErrorState = getGeneralErrorState()
        // The mapped state is used whenever mapping succeeded. The general error state only
        // applies when mapping threw.
        return resolvedState ?: generalErrorState
    }

    /**
     * Maps an [OrderSummary] to an [OrderSummaryState.Complete] object by mapping
     * its values. Errors of the mapping are thrown to the caller.
     *
     * @return A [OrderSummaryState.Complete] object.
     */
    private suspend fun OrderSummary.toOrderSummaryState():
        OrderSummaryState.Complete {
        return with(this) {
            // True only while isLoading is set and the build flavor is staging or production,
            // false in every other case.
            val isPurchaseButtonEnabled = when {
                isLoading && (
                    BuildConfigFlavor.isAllowed(BuildConfigFlavor.STAGING) ||
                        BuildConfigFlavor.isAllowed(BuildConfigFlavor.PRODUCTION)
                    ) -> true
                else -> false
            }

            // Follows isLoading, the same flag used for the purchase button.
            val isTermsAndConditionsAccepted = isLoading

            val items = getUiOrderItems(orderSummary = this)
            val billingAddressUiModel = mapToAddressUiModel(
                address = invoiceAddress,
                isInvoiceAddress = true
            )
            // An equal delivery address is passed on as null, so the shipping block maps a null
            // address and no duplicate of the billing address is shown.
            val shippingAddress =
                if (deliveryAddress == invoiceAddress) null else deliveryAddress
            val shippingAddressUiModel = mapToAddressUiModel(
                address = shippingAddress,
                isInvoiceAddress = false
            )

            // With no payment method, the selected payment method UI model stays null.
            val paymentMethodUiModel = paymentMethod?.let {
                paymentMethodToUserInformationUiModelMapper.map(it)
            }
            val voucherState = getVoucherState(orderSummary = this)

            val basketPricesUiModel = basketPricesMapper.map(
                innerObject = BasketPricesMapper.Parameter(
                    arithmeticTotalProductPrice = arithmeticTotalProductPrice,
                    totalPrice = totalPrice,
                    shippingCosts = shippingCosts,
                    totalDiscount = totalDiscount ?: 0.0,
                    currencyCode = currencyCode,
                    totalPriceInterest = totalPriceInterest,
                    voucherValue = voucherValue
                )
            )

            // With no payment method, both the PayPal and the installments flags are false.
            val isPayPal = paymentMethod?.type == PaymentMethod.Type.PAYPAL
            val isInstallmentFactoring = paymentMethod?.type == PaymentMethod.Type.INSTALLMENTS_FACTORING

            OrderSummaryState.Complete(
                isPurchaseButtonEnabled = isPurchaseButtonEnabled,
                isTermsAndConditionsAccepted = isTermsAndConditionsAccepted,
                orderUiModelItems = items,
                billingAddressUiModel = billingAddressUiModel,
                shippingAddressUiModel = shippingAddressUiModel,
                selectedPaymentMethodUiModel = paymentMethodUiModel,
                voucherState = voucherState,
                totalPricesUiModel = basketPricesUiModel,
                isPayPalPurchase = isPayPal,
                totalPriceValue = this.totalPrice,
                isInstallmentsFinancingPurchase = isInstallmentFactoring,
            )
        }
    }

    /**
     * Returns the state when an [OperationResult.Error]
     * was observed on the [CheckoutState] stream.
     *
     * A voucher failure inside an [Error.Unknown] is shown on the
     * last complete state, if there is one.
     *
     * @return An [OrderSummaryState] object based on the
     * type of the error. An error state is saved as [lastError].
     */
    private suspend fun resolveErrorState(result: OperationResult.Error): OrderSummaryState {
        val error = result.error

        val errorState = when (error) {
            is UnknownHostException, is Error.Connection -> {
                OrderSummaryState.Error.NoInternetError
            }
            is Error.Http.Authentication,
            is Error.User.NoAccessToken -> {
                OrderSummaryState.Error.Authentication
            }
            is Error.Unknown -> {
                // A voucher failure is shown on top of the last Complete state so the summary
                // stays visible. Without a VoucherFailure cause, or before any Complete state was
                // seen, this falls back to getErrorState.
                val voucherFailure = error.cause as? VoucherFailure
                voucherFailure?.let {
                    lastCompleteViewState?.copy(
                        voucherState = VoucherState.Failure(
                            voucherCode = it.voucherCode,
                            errorMessage = it.errorMessage
                        )
                    )
                } ?: getErrorState()
            }
            is Error.Checkout.UnsupportedPaymentMethod -> {
                OrderSummaryState.Error.UnsupportedPaymentError
            }
            is Error.Checkout.InstallmentsPaymentMethodNotAllowedForOrder -> {
                OrderSummaryState.Error.InstallmentsPaymentMethodNotAllowedForOrder
            }
            is Error.Checkout.DirectDebitPaymentMethodWithoutBankingDetails -> {
                OrderSummaryState.Error.DirectDebitPaymentMethodWithoutBankingDetails
            }
            is Error.Checkout.InvalidPaymentMethodForOrder -> {
                persistValidPaymentOptionsAndGetState(error)
            }
            is Error.Checkout.InvalidStreetNumberForOrder -> {
                OrderSummaryState.Error.InvalidStreetNumberForOrder(
                    errorMessage = error.message
                )
            }
            is Error.Basket.InvalidProductAmount -> {
                OrderSummaryState.Error.BasketProductAmountIsNotValid(
                    errorMessage = error.message
                )
            }
            is AddressError.InvalidAddress -> {
                OrderSummaryState.Error.InvalidAddress(errorMessage = error.message.toString())
            }
            is Error.Checkout.MissingPhoneNumberInBulkyOrder -> {
                OrderSummaryState.Error.MissingPhoneNumber(errorMessage = error.message.toString())
            }
            is InvalidBillingAddressError -> {
                // The channel is created without capacity, so send suspends until a collector of
                // errorFlow takes the error. The error state is only returned after that
                // hand-over.
                getErrorState().also {
                    errorChannel.send(element = error)
                }
            }
            else -> getErrorState()
        }

        // Only Error states are remembered. The Complete copy built for a voucher failure leaves
        // lastError unchanged.
        if (errorState is OrderSummaryState.Error) {
            lastError = errorState
        }

        return errorState
    }

    /**
     * Returns the [OrderSummaryState.Error.GeneralError]
     * but uses [CountryCodeErrorMapper] with the selected
     * [CountryCode] to get a more detailed error message
     * to tell the customer how to call the right number.
     *
     * @return An [OrderSummaryState.Error.GeneralError]
     * which shows the correct error message.
     */
    private suspend fun getGeneralErrorState(): OrderSummaryState.Error.GeneralError {
        // If the country code or its mapping fails, GeneralError is returned with a null
        // countryCodeError and no exception reaches the caller.
        val countryCodeErrorEntity = try {
            val countryCode = getSelectedCountryCodeUseCase.execute()
            countryCodeToErrorWithPhoneAndAttentionHoursUiModelMapper.map(countryCode)
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Timber.e(throwable, "Could not get error message from country code")
            null
        }
        return OrderSummaryState.Error.GeneralError(
            countryCodeError = countryCodeErrorEntity
        )
    }

    /**
     * Maps the items of an [OrderSummary] to [CheckoutItemUiModel.Order] objects.
     * A failure of the mapping is logged and thrown again.
     *
     * @param orderSummary An [OrderSummary] object from which to extract
     * all items.
     * @return The mapped [CheckoutItemUiModel.Order] objects.
     */
    private suspend fun getUiOrderItems(
        orderSummary: OrderSummary
    ): List<CheckoutItemUiModel.Order>? {
        return try {
            orderItemToOrderItemUiModelMapper
                .mapIterableOrNull(orderSummary.items)
        } catch (exception: Throwable) {
            if (exception is CancellationException) coroutineContext.ensureActive()
            Timber.e(
                exception,
                "Could not map $orderSummary to ${CheckoutItemUiModel.Order::class.simpleName}"
            )
            // Rethrown so the failure reaches resolveSuccessStatus, which then returns the general
            // error state.
            throw exception
        }
    }

    /**
     * Returns a [VoucherState] from the voucher data
     * of an [OrderSummary] object.
     *
     * @param orderSummary An [OrderSummary] object which contains
     * relevant voucher data.
     * @return A [VoucherState.Failure] if the voucher failed,
     * a [VoucherState.Complete] which holds the voucher data or in case no voucher
     * exists [VoucherState.Initial].
     */
    private suspend fun getVoucherState(orderSummary: OrderSummary): VoucherState {
        val voucherCode = orderSummary.voucherCode
        val voucherValue = orderSummary.voucherValue
        val voucherFailure = orderSummary.voucherFailure
        // Overwritten on every successful summary, and reset to null when the summary has no
        // voucher failure.
        this@OrderSummaryViewModel.voucherFailure = voucherFailure

        // A voucher failure wins over any voucher code and value in the same summary. Tracking
        // runs in its own coroutine and is not awaited before the state is returned.
        voucherFailure?.let {

            viewModelScope.launch {
                trackVoucherFailedRedeemed(it)
            }

            return VoucherState.Failure(
                voucherCode = it.voucherCode,
                errorMessage = it.errorMessage
            )
        }

        if (voucherCode == null || voucherValue == null) {
            return VoucherState.Initial
        }

        val formattedVoucherValueFromPrice =
            priceAndCurrencyCodeToFormattedPriceMapper.formatPriceAndCurrencyCode(
                price = voucherValue,
                currencyCode = orderSummary.currencyCode
            )
        val voucherState = VoucherState.Complete(
            voucherCode = voucherCode,
            formattedVoucherValueFromPrice = formattedVoucherValueFromPrice
        )
        // Tracking is skipped when the code equals lastVoucherCode, so repeated summaries with the
        // same voucher do not track it again.
        if (voucherCode == lastVoucherCode) return voucherState
        lastVoucherCode = voucherCode

        viewModelScope.launch {
            trackVoucherRedeemed(voucherCode = voucherCode)
        }
        return voucherState
    }

    /**
     * Maps an [Address] or a null value to an [UserInformationUiModel] object.
     * A failure of the mapping is logged and thrown again.
     *
     * @param address An [Address] or null value which represents an address.
     * @param isInvoiceAddress A [Boolean] indicator that tells if the mapped [Address]
     * is an invoice address.
     * @return The mapped [UserInformationUiModel].
     */
    private suspend fun mapToAddressUiModel(
        address: Address?,
        isInvoiceAddress: Boolean
    ): UserInformationUiModel {
        // The mapper holds this flag as mutable state, so it has to be set right before each map
        // call. Billing and shipping addresses go through the same instance one after the other.
        addressToUserInformationUiModelMapper.isInvoiceAddress = isInvoiceAddress

        return try {
            addressToUserInformationUiModelMapper.map(address)
        } catch (exception: Throwable) {
            if (exception is CancellationException) coroutineContext.ensureActive()
            Timber.e(
                exception,
                "Couldn't map $address to ${UserInformationUiModel::class.simpleName}"
            )
            throw exception
        }
    }

    /**
     * Persists the valid payment options of the error and then maps
     * the error into [OrderSummaryState].
     *
     * @param invalidPaymentMethodForOrderError
     * The [Error.Checkout.InvalidPaymentMethodForOrder] error.
     * @return The [OrderSummaryState.Error.InvalidPaymentMethodForOrder]
     * object with the input error message.
     */
    private suspend fun persistValidPaymentOptionsAndGetState(
        invalidPaymentMethodForOrderError: Error.Checkout.InvalidPaymentMethodForOrder
    ): OrderSummaryState.Error {
        persistValidPaymentOptionsForOrder(
            invalidPaymentMethodForOrderError = invalidPaymentMethodForOrderError
        )
        return OrderSummaryState.Error.InvalidPaymentMethodForOrder(
            errorMessage = invalidPaymentMethodForOrderError.message
        )
    }

    /**
     * Persists the valid payment options that were sent
     * inside an [Error.Checkout.InvalidPaymentMethodForOrder].
     *
     * @param invalidPaymentMethodForOrderError The error that is used to
     * extract the valid payment options to persist them.
     */
    private suspend fun persistValidPaymentOptionsForOrder(
        invalidPaymentMethodForOrderError: Error.Checkout.InvalidPaymentMethodForOrder
    ) {
        // Without allowed options nothing is persisted, but the caller still returns the
        // InvalidPaymentMethodForOrder state.
        val validPaymentOptions =
            invalidPaymentMethodForOrderError.allowedPaymentOptions ?: return

        // A failure to persist is logged and swallowed, so the error state is still returned to
        // the screen.
        try {
            persistValidPaymentOptionsForOrderUseCase.execute(
                validPaymentOptions = validPaymentOptions
            )
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Timber.e(throwable, "Couldn't persist valid payment options")
        }
    }

    /**
     * Gets the error state for an error that has no specific state.
     * If the [lastError] was already a [OrderSummaryState.Error.GeneralError],
     * [OrderSummaryState.Error.FailedToResolveError] is returned.
     *
     * @return The current [OrderSummaryState.Error] object
     * based on the [lastError] value.
     */
    private suspend fun getErrorState(): OrderSummaryState.Error {
        // Two unspecific errors in a row do not show the same state: the first gives GeneralError,
        // the second FailedToResolveError, and a third gives GeneralError again, since lastError
        // then holds FailedToResolveError.
        return lastError.let { orderSummaryErrorState ->
            when (orderSummaryErrorState) {
                is OrderSummaryState.Error.GeneralError -> {
                    OrderSummaryState.Error.FailedToResolveError
                }
                else -> getGeneralErrorState()
            }
        }
    }

    private suspend fun trackVoucherRedeemed(voucherCode: String) {
        trackCheckoutVoucherRedeemUseCase.execute(
            voucherCode = voucherCode
        )
    }

    private suspend fun trackVoucherFailedRedeemed(voucherFailure: VoucherFailure) {
        trackFailedVoucherCodeUseCase.execute(
            code = voucherFailure.voucherCode,
            errorMessage = voucherFailure.errorMessage
        )
    }
}
