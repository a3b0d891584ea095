/*
 * Implements the checkout state holder: it verifies and places orders against a checkout API,
 * turns the responses into order summaries and placed orders, and resolves PayPal URLs and tokens.
 * Verification results and failures go into statusFlow through the OperationStatusFlowManager
 * helpers. placeOrder returns its result and also parks it in pendingPlacedOrder for one later
 * getPlacedOrder call. Payment options saved by submitPaymentOptions are read back whenever a
 * verify response is aggregated, so whatever is stored at that moment shapes the summary. Nearly
 * every step runs inside runSuspendCatching, logs its failure and rethrows it, so one error can be
 * logged at several levels.
 */
package de.galronia.app.data.checkout

import auth.AccessTokenFormatter
import app.config.holder2.LocalizedConfigRepositoryContainer
import checkout.payment.CheckoutApi
import checkout.payment.PaymentOptionsStore
import app.checkout.mapping.PayPalTokenParser
import app.checkout.mapping.VoucherFailureMapper
import app.checkout.mapping.VoucherFailureMapper.VoucherCodeAndHttpException
import de.galronia.app.data.checkout.mapper.AggregatedVerifyOrderResponseMapper
import de.galronia.app.data.checkout.mapper.AggregatedVerifyOrderResponseMapper.VerifyOrderResponseAndVerifyOrderCheckoutParameterAndAllowedPaymentOptions
import de.galronia.app.data.checkout.mapper.AggregatedVerifyOrderResponseWithBaseUrlToOrderSummaryMapper
import de.galronia.app.data.checkout.mapper.AggregatedVerifyOrderResponseWithBaseUrlToOrderSummaryMapper.AggregatedVerifyOrderResponseWithBaseUrl
import de.galronia.app.data.checkout.mapper.CheckoutParameterToCheckoutRequestBodyMapper
import de.galronia.app.data.checkout.mapper.CheckoutParameterToCheckoutRequestBodyMapper.VerifyOder.VerifyOrderParameterAndEarlyCreditCheckPageSource
import de.galronia.app.data.checkout.mapper.PlacedOrderResponseToPlacedOrderMapper
import de.galronia.app.data.checkout.model.AggregatedVerifyOrderResponse
import de.galronia.app.data.checkout.model.CheckoutRequestBody
import de.galronia.app.data.checkout.model.EarlyCreditCheckPageSource
import de.galronia.app.data.checkout.model.GetPayPalUrlRequestBody
import de.galronia.app.data.checkout.model.PlacedOrderResponse
import de.galronia.app.data.checkout.model.VerifyOrderResponse
import de.galronia.app.data.utils.OperationStatusFlowManager
import de.galronia.app.data.utils.getOrThrowErrorPcg
import de.galronia.app.domain.basket.usecase.DeleteLocalBasketUseCase
import de.galronia.app.domain.checkout.model.CheckoutParameter
import de.galronia.app.domain.checkout.model.OrderSummary
import de.galronia.app.domain.checkout.model.PayPalUrlParameter
import de.galronia.app.domain.checkout.model.PaymentOption
import de.galronia.app.domain.checkout.model.PlacedOrder
import de.galronia.app.domain.checkout.model.TokenResult
import de.galronia.app.domain.checkout.model.VoucherFailure
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.error.OrderAlreadyBeingPlacedError
import app.error.mapper2.ThrowableToErrorMapper
import java.net.URL
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Semaphore
import logging.Logger
import app.operation.OperationResult
import app.data.preferences.SettingsStore
import remoteconfig.RemoteConfigRepository
import checkout.state.CheckoutStateHolder
import retrofit2.HttpException

internal class CheckoutRepositoryImpl(
    private val checkoutServiceCreator: () -> CheckoutApi,
    private val preferencesDataSource: SettingsStore,
    private val validPaymentOptionsDataSource: PaymentOptionsStore,
    private val verifyOrderRequestMapper: CheckoutParameterToCheckoutRequestBodyMapper.VerifyOder,
    private val placeOrderRequestMapper: CheckoutParameterToCheckoutRequestBodyMapper.PlaceOrder,
    private val aggregatedVerifyOrderResponseWithBaseUrlToOrderSummaryMapper: AggregatedVerifyOrderResponseWithBaseUrlToOrderSummaryMapper,
    private val placedOrderResponseMapper: PlacedOrderResponseToPlacedOrderMapper,
    private val payPalUrlParameterToTokenResultMapper: PayPalTokenParser,
    private val voucherCodeAndHttpExceptionToVoucherFailureMapper: VoucherFailureMapper,
    private val verifyOrderResponseAndVerifyOrderCheckoutParameterAndAllowedPaymentOptionsToAggregatedVerifyOrderResponseMapper: AggregatedVerifyOrderResponseMapper,
    private val throwableToErrorMapper: ThrowableToErrorMapper,
    private val getLimelightBaseUrlUseCase: LocalizedConfigRepositoryContainer,
    private val getImageBaseUrlUseCase: LocalizedConfigRepositoryContainer,
    private val deleteLocalBasketUseCase: DeleteLocalBasketUseCase,
    private val remoteConfigDataSource: RemoteConfigRepository,
    private val accessTokenFormatter: AccessTokenFormatter
) : CheckoutStateHolder, OperationStatusFlowManager<OrderSummary> {

    /**
     * Hands the throwable mapper to the OperationStatusFlowManager side, so status updates convert
     * errors the same way the network calls do.
     */
    override val mapper get() = throwableToErrorMapper

    /**
     * Holds the last successfully placed order until getPlacedOrder hands it out; only a
     * successful placeOrder sets it.
     */
    private var pendingPlacedOrder: PlacedOrder? = null

    // Guards against an order being placed while another one is still in progress.
    private val placeOrderLimiter by lazy {
        // Created on the first placeOrder call. With a single permit, availablePermits drops to
        // zero while an order is in flight, and that is what the early rejection checks.
        Semaphore(1)
    }

    override fun getConfigurationStore(): Flow<Boolean> = preferencesDataSource.observeEvents()

    /**
     * One-shot read: the order is returned and the field cleared in the same step, so a second
     * call returns null until another order is placed.
     */
    override fun getPlacedOrder(): PlacedOrder? =
        pendingPlacedOrder?.also { pendingPlacedOrder = null }

    override suspend fun verifyOrder(
        accessToken: String,
        order: CheckoutParameter.VerifyOrder
    ) {
        // The status goes to loading before any mapping or network work, so observers see progress
        // even if the request body cannot be built.
        setLoadingStatus()
        // The verify result or its error becomes the new status. If the voucher retry rethrows,
        // the failure carries the original error rather than one from the recovery.
        updateRepositoryFlow(
            runSuspendCatching {
                val verifyOrderRequestBody = toRequestBody(order)
                val verifyOrderResponse = verifyOrder(verifyOrderRequestBody, accessToken)
                toOrderSummary(verifyOrderResponse, order)
            }
                .recoverSuspendCatching { error ->
                    retryOnVoucherError(order, accessToken, error)
                },
            null
        )
    }

    override suspend fun collectState() {
        // Clears the payment options stored by submitPaymentOptions. A failure is only logged, so
        // callers never see it.
        runSuspendCatching { validPaymentOptionsDataSource.clearPaymentOptions() }
            .onFailure { Logger.e(it, "Could not clean valid payment methods") }
    }

    override suspend fun submitPaymentOptions(paymentOptions: List<PaymentOption>) {
        // Stores only the name of each option's paymentType. toOrderSummary later reads these
        // strings back and passes them to the aggregation mapper.
        runSuspendCatching { validPaymentOptionsDataSource.addPaymentOptions(paymentOptions.map { it.paymentType.name }) }
            .onFailure { Logger.e(it, "Could not persist valid payment methods") }
    }

    override suspend fun placeOrder(
        accessToken: String,
        order: CheckoutParameter.PlaceOrder
    ): PlacedOrder {
        // The check happens before runSuspendCatching, so a second concurrent call throws
        // OrderAlreadyBeingPlacedError directly, without logging and without touching the status
        // flow.
        return placeOrderLimiter.run {
            if (availablePermits < 1) {
                throw OrderAlreadyBeingPlacedError
            }
            runSuspendCatching {
                // The permit is taken inside the caught block, so every failure path below reaches
                // the release in onFailure.
                acquire()
                setLoadingStatus()
                val placeOrderRequestBody = toRequestBody(order)
                val placeOrderResponse = placeOrder(placeOrderRequestBody, accessToken)
                toPlacedOrder(placeOrderResponse)
            }
                .onFailure {
                    // Releasing the permit first lets a new attempt start after a failure. The
                    // error status is set, and getOrThrow then rethrows the same throwable to the
                    // caller.
                    release()
                    Logger.e(it, "Order could not be placed")
                    setFlowToErrorOperationStatus(it)
                }.getOrThrow().also {
                    // On success the permit is freed, the local basket is deleted, and the status
                    // is reset before the order is stored for getPlacedOrder.
                    release()
                    clearBasket()
                    resetStatus()
                    pendingPlacedOrder = it
                }
        }
    }

    override fun reset() {
        // Uses the same resetStatus call that a successful placement makes.
        resetStatus()
    }

    override suspend fun getTokenFromUrl(
        tokenParameters: PayPalUrlParameter
    ): TokenResult {
        // The base URL comes from the localized backend config of getLimelightBaseUrlUseCase. If
        // that fails, mapSuspendCatching skips the parse and passes the failure on, so both
        // onFailure handlers log it.
        return runSuspendCatching { getLimelightBaseUrlUseCase.localizedBackendConfigurationRepository.getBaseUrl() }
            .onFailure { Logger.e(it, "Could not get base URL") }
            .mapSuspendCatching {
                // The token is parsed from the base URL plus the PayPal parameters. Any failure
                // leaves through getOrThrowErrorPcg with the throwable mapper.
                payPalUrlParameterToTokenResultMapper.parseToken(
                    it,
                    tokenParameters
                )
            }
            .onFailure { Logger.e(it, "Could not get token response from PayPal url parameter") }
            .getOrThrowErrorPcg(throwableToErrorMapper)
    }

    override suspend fun setError(error: Throwable) {
        // Lets callers push an externally produced error into the status flow through the same
        // helper that placeOrder uses on failure.
        setFlowToErrorOperationStatus(error)
    }

    override suspend fun getPayPalUrl(amount: Double): String {
        val checkoutService = checkoutServiceCreator()
        // The response is reduced to its redirectUrl. A failed call is logged and then thrown
        // through getOrThrowErrorPcg.
        return runSuspendCatching {
            checkoutService.getPayPalUrl(
                GetPayPalUrlRequestBody(amount)
            )
        }
            .onFailure { Logger.e(it, "Could not obtain the PayPal URL") }
            .run { mapSuspendCatching { it.redirectUrl } }
            .getOrThrowErrorPcg(throwableToErrorMapper)
    }

    override fun setLoading(hasToBeLoading: Boolean) {
        // Forwards the flag unchanged to the settings store's setAutoplay and does not touch
        // statusFlow.
        preferencesDataSource.setAutoplay(hasToBeLoading)
    }

    suspend fun clearBasket() {
        // Failure is logged and swallowed, so a basket that cannot be deleted does not turn an
        // already placed order into an error.
        runSuspendCatching { deleteLocalBasketUseCase.execute() }
            .onFailure { Logger.e(it, "Could not remove basket") }
    }

    /**
     * Starts as Loading with no summary.
     */
    override val statusFlow = MutableStateFlow<OperationResult<OrderSummary?>>(OperationResult.Loading)

    /**
     * Resolves the image base URL for toPlacedOrder. The raw error is logged and rethrown without
     * the throwable mapper.
     */
    private suspend fun getImageBaseUrl(): String =
        runSuspendCatching { getImageBaseUrlUseCase.localizedBackendConfigurationRepository.getBaseUrl() }
            .onFailure { Logger.e(it, "Couldn't get the BASE image URL") }
            .getOrThrow()

    private suspend fun placeOrder(
        placeOrderRequestBody: CheckoutRequestBody.PlaceOrder,
        accessToken: String
    ): PlacedOrderResponse {
        // A fresh API instance comes from the creator on each call. The access token is sent as
        // the bearer header built by accessTokenFormatter.
        val checkoutService = checkoutServiceCreator()
        return runSuspendCatching {
            checkoutService.placeOrder(accessTokenFormatter.toBearerHeader(accessToken), placeOrderRequestBody)
        }.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    private suspend fun verifyOrder(
        verifyOrderRequestBody: CheckoutRequestBody.VerifyOrder,
        accessToken: String
    ): VerifyOrderResponse {
        // Errors are thrown through getOrThrowErrorPcg. toVoucherFailure later inspects the thrown
        // value for Error.Unknown wrapping an HttpException.
        val checkoutService = checkoutServiceCreator()
        return runSuspendCatching {
            checkoutService
                .verifyOrder(accessTokenFormatter.toBearerHeader(accessToken), verifyOrderRequestBody)
        }.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    private suspend fun toPlacedOrder(placeOrderResponse: PlacedOrderResponse): PlacedOrder {
        return runSuspendCatching {
            // The placed-order mapper receives the image base URL string alongside the raw
            // response.
            getImageBaseUrl().let {
                placedOrderResponseMapper.map(it, placeOrderResponse)
            }
        }.onFailure { Logger.e(it, "Cannot map order summary response to order summary") }.getOrThrow()
    }

    private suspend fun toRequestBody(placeOrderParameter: CheckoutParameter.PlaceOrder): CheckoutRequestBody.PlaceOrder {
        // Log-and-rethrow wrapper, so a mapping failure surfaces in placeOrder's onFailure
        // handling like a network failure.
        return runSuspendCatching { placeOrderRequestMapper.map(placeOrderParameter) }
            .onFailure {
                Logger.e(
                    it,
                    "Cannot map from place order checkout parameter to place order request body"
                )
            }
            .getOrThrow()
    }

    private suspend fun toRequestBody(verifyOrderParameter: CheckoutParameter.VerifyOrder): CheckoutRequestBody.VerifyOrder {
        return runSuspendCatching {
            // Both the first verify request and the voucher-free retry are built here, so both
            // carry the same early-credit-check setting.
            verifyOrderRequestMapper.map(
                VerifyOrderParameterAndEarlyCreditCheckPageSource(
                    verifyOrderParameter,
                    earlyCreditCheckPageSource = EarlyCreditCheckPageSource.CHECKOUT.takeIf {
                        // The page source is CHECKOUT only while remote config enables the early
                        // credit check; otherwise takeIf yields null.
                        remoteConfigDataSource.isEarlyCreditCheckEnabled()
                    }
                )
            )

        }.onFailure {
            Logger.e(
                it, "Cannot map from verify order parameter to verify order request body"
            )
        }.getOrThrow()
    }

    private suspend fun toAggregateVerifyOrderResponseWith(
        verifyOrderResponse: VerifyOrderResponse,
        verifyOrderParameter: CheckoutParameter.VerifyOrder,
        validPaymentOptions: List<String>
    ): AggregatedVerifyOrderResponse {
        return runSuspendCatching {
            // Combines the server response, the original parameter and the stored payment-option
            // names into one aggregated response.
            verifyOrderResponseAndVerifyOrderCheckoutParameterAndAllowedPaymentOptionsToAggregatedVerifyOrderResponseMapper.map(
                VerifyOrderResponseAndVerifyOrderCheckoutParameterAndAllowedPaymentOptions(
                    verifyOrderResponse,
                    verifyOrderParameter,
                    validPaymentOptions
                )
            )
        }
            .onFailure {
                Logger.e(
                    it,
                    "Cannot transform from ${VerifyOrderResponse::class.simpleName} to ${AggregatedVerifyOrderResponse::class.simpleName}"
                )
            }
            .getOrThrow()
    }

    private suspend fun toOrderSummary(
        verifyOrderResponse: AggregatedVerifyOrderResponse
    ): OrderSummary {
        return runSuspendCatching {
            // The image base URL string is wrapped in java.net.URL. A malformed string throws
            // here, is logged as a conversion failure and is rethrown.
            getImageBaseUrlUseCase.localizedBackendConfigurationRepository.getBaseUrl().run {
                aggregatedVerifyOrderResponseWithBaseUrlToOrderSummaryMapper.map(
                    AggregatedVerifyOrderResponseWithBaseUrl(
                        verifyOrderResponse,
                        URL(this)
                    )
                )
            }
        }.onFailure { Logger.e(it, "Couldn't convert toOrderSummary") }
            .getOrThrow()
    }

    private suspend fun toOrderSummary(
        verifyOrderResponse: VerifyOrderResponse,
        verifyOrderParameter: CheckoutParameter.VerifyOrder
    ): OrderSummary {
        return runSuspendCatching {
            // Reads the options saved by submitPaymentOptions. An empty list is passed on as it
            // is.
            val validPaymentOptions = validPaymentOptionsDataSource.getPaymentOptions()

            toAggregateVerifyOrderResponseWith(
                verifyOrderResponse,
                verifyOrderParameter,
                validPaymentOptions
            ).run {
                // The aggregated response goes to the single-argument toOrderSummary overload,
                // which attaches the image base URL.
                toOrderSummary(this)
            }
        }
            .onFailure { Logger.e(it, "Cannot map order response to order") }
            .getOrThrow()
    }

    private suspend fun toVoucherFailure(
        voucherCode: String,
        error: Throwable
    ): VoucherFailure? {
        // Only Error.Unknown can become a voucher failure. Any other error type returns null, and
        // retryOnVoucherError then rethrows the original error.
        if (error !is Error.Unknown) {
            return null
        }

        // The HTTP status and body must be reachable through the cause. An Error.Unknown with any
        // other cause yields null.
        val httpError = error.cause as? HttpException ?: return null

        return runSuspendCatching {
            voucherCodeAndHttpExceptionToVoucherFailureMapper.map(
                VoucherCodeAndHttpException(
                    voucherCode = voucherCode,
                    httpException = httpError
                )
            )
        }.onFailure {
            // A mapping failure is logged and turned into null, so the caller falls back to the
            // original verify error.
            Logger.e(it, "Could not map voucher failure.")
        }.getOrNull()
    }

    private suspend fun retryVerifyOrderWithoutVoucher(
        verifyOrderParameter: CheckoutParameter.VerifyOrder,
        accessToken: String,
        voucherFailure: VoucherFailure
    ): OrderSummary {
        // The body is rebuilt from the same parameter and only the voucher is stripped. A failure
        // of this second request is thrown and not retried again.
        val verifyOrderRequestBody = toRequestBody(verifyOrderParameter)
            .withoutVoucher()
        val verifyOrderResponse = verifyOrder(verifyOrderRequestBody, accessToken)
        // The voucher-free summary records why the voucher was dropped, so the caller learns of
        // the rejected code through voucherFailure.
        return toOrderSummary(verifyOrderResponse, verifyOrderParameter)
            .copy(voucherFailure = voucherFailure)
    }

    private suspend fun retryOnVoucherError(
        verifyOrderParameter: CheckoutParameter.VerifyOrder,
        accessToken: String,
        error: Throwable
    ): OrderSummary {
        // Example: an order with voucherCode null rethrows the original error at once. With a code
        // whose rejection maps to a VoucherFailure, the order is verified a second time without
        // it.
        val voucherCode = verifyOrderParameter.voucherCode ?: throw error
        val voucherFailure = toVoucherFailure(voucherCode, error) ?: throw error

        return retryVerifyOrderWithoutVoucher(
            verifyOrderParameter = verifyOrderParameter,
            accessToken = accessToken,
            voucherFailure = voucherFailure
        )
    }
}

/**
 * Like [runCatching], but a caught [CancellationException] rethrows when the calling coroutine
 * itself has been cancelled.
 */
private suspend inline fun <T> runSuspendCatching(block: () -> T): Result<T> =
    try {
        // Because the function is inline, block may call suspend functions even though its type is
        // not suspend.
        Result.success(block())
    } catch (error: Throwable) {
        if (error is CancellationException) {
            // ensureActive throws only if the caller's own coroutine is cancelled. A
            // CancellationException from anything else is kept as an ordinary failure.
            coroutineContext.ensureActive()
        }
        Result.failure(error)
    }

/** Like [Result.mapCatching], with the cancellation handling of [runSuspendCatching]. */
private suspend inline fun <T, R> Result<T>.mapSuspendCatching(transform: (T) -> R): Result<R> {
    // The return inside getOrElse exits mapSuspendCatching itself, so on failure transform never
    // runs and the original error passes through.
    val value = getOrElse { return Result.failure(it) }
    return runSuspendCatching { transform(value) }
}

/** Like [Result.recoverCatching], with the cancellation handling of [runSuspendCatching]. */
private suspend inline fun <T> Result<T>.recoverSuspendCatching(transform: (Throwable) -> T): Result<T> {
    // A success has no exception, so it is returned unchanged and transform never runs.
    val error = exceptionOrNull() ?: return this
    return runSuspendCatching { transform(error) }
}
