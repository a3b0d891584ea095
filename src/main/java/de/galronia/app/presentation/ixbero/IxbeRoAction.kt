/*
 * Defines the actions that drive the IxbeRo screen state. Each action's perform returns a Flow of
 * IxbeRoState values, usually Loading followed by Complete or Error. The loading actions fetch
 * products through use cases resolved from Koin, and they turn exceptions into an Error state
 * instead of letting them propagate. SelectProduct works on the current state read through the
 * function argument: it emits a navigation target and then clears it. Side-effect actions delegate
 * perform to SideEffectProvider and do their work in readState.
 */
package de.galronia.app.presentation.ixbero

import de.galronia.app.domain.onair.GetOnAirProductsPerChannelUseCase
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.product.usecase.GetSalesDriverProductsUseCase
import de.galronia.app.domain.tracking.recommendation.TrackRecommendationClickUseCase
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.domain.util.LogUtils
import de.galronia.app.presentation.SideEffectProvider
import de.galronia.app.presentation.ixbero.model.NavigationSource
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import logging.LogUtil
import productdetail.ProductDetailPage
import app.operation.OperationResult
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.GlobalContext
import app.product.usecase.ProductLoader
import product.sku.ProductSkuNormalizer
import state.StateAction

sealed class IxbeRoAction : StateAction<IxbeRoState>, KoinComponent {

    /**
     * Every get<...>() call in these actions resolves from the process-wide Koin context, so Koin
     * must be started before any perform runs.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    data class LoadProducts(val productSkus: List<Long>) : IxbeRoAction() {
        override suspend fun perform(function: () -> IxbeRoState): Flow<IxbeRoState> =
            flow {
                emit(IxbeRoState.Loading)
                // Each step runs only if the previous one succeeded: normalize, drop nulls, then
                // load. The first exception skips the remaining steps and becomes Error without
                // being logged. For example, if the SKUs [1, 2] normalize to [1, null], the loader
                // is called with [1].
                emit(
                    get<ProductSkuNormalizer>().runCatching {
                        mapIterable(productSkus)
                    }.mapCatching { skus ->
                        skus.filterNotNull()
                    }.mapCatching { skus ->
                        get<ProductLoader>()(
                            skus
                        )
                    }
                        .mapCatching { products ->
                            IxbeRoState.Complete(
                                products = products,
                                navigationTarget = null
                            )
                        }
                        .getOrElse { th -> IxbeRoState.Error(th) }
                )
            }
    }

    object LoadSalesDrivers : IxbeRoAction() {
        override suspend fun perform(function: () -> IxbeRoState): Flow<IxbeRoState> =
            flow {
                emit(IxbeRoState.Loading)
                // Unlike LoadProducts, this action logs a failure before turning it into an Error
                // state.
                emit(
                    get<GetSalesDriverProductsUseCase>().runCatching { execute() }
                        .mapCatching { products ->
                            IxbeRoState.Complete(
                                products = products,
                                navigationTarget = null
                            )
                        }
                        .onFailure { exception -> LogUtil.logThrowable(exception) }
                        .getOrElse { ex -> IxbeRoState.Error(ex) }
                )
            }
    }

    sealed class LoadOnAirProducts : IxbeRoAction() {
        abstract val tvChannel: TvChannel
        /**
         * Only Initial sets this to true. A Poll therefore replaces the current state directly,
         * without emitting Loading first.
         */
        open val isInitial: Boolean = false

        data class Initial(override val tvChannel: TvChannel) : LoadOnAirProducts() {
            override val isInitial: Boolean = true
        }

        data class Poll(override val tvChannel: TvChannel) : LoadOnAirProducts()

        override suspend fun perform(function: () -> IxbeRoState): Flow<IxbeRoState> =
            flow {
                if (isInitial) emit(IxbeRoState.Loading)
                emit(getNewState(function))
            }

        /**
         * Maps the use case's OperationResult onto a screen state: Success becomes Complete, Error
         * carries its error, and Loading maps to Loading. Any thrown exception is logged with the
         * action's class and returned as Error.
         */
        private suspend fun getNewState(currentState: () -> IxbeRoState): IxbeRoState =
            get<GetOnAirProductsPerChannelUseCase>().runCatching { execute(tvChannel) }
                .mapCatching { operationResult ->
                    when (operationResult) {
                        is OperationResult.Success -> operationResult.toCompleteState()
                        is OperationResult.Error -> IxbeRoState.Error(operationResult.error)
                        is OperationResult.Loading -> IxbeRoState.Loading
                    }
                }.onFailure { throwable ->
                    LogUtils.logError(
                        throwable,
                        "Error loading optional ${throwable.message ?: throwable.toString()}",
                        this@LoadOnAirProducts::class
                    )
                }.getOrElse { throwable ->
                    IxbeRoState.Error(throwable)
                }

        private suspend fun OperationResult.Success<*>.toCompleteState(): IxbeRoState =
            runCatching {
                // Generic types are erased at runtime, so this cast only checks that data is a
                // List. A non-List value throws ClassCastException, which is logged and returned
                // as Error.
                IxbeRoState.Complete(products = data as List<Product>, navigationTarget = null)
            }.onFailure { throwable ->
                LogUtils.logError(
                    throwable,
                    "Error mapping to Complete state ${throwable.message ?: throwable.toString()}",
                    this@toCompleteState::class
                )
            }.getOrElse { throwable ->
                IxbeRoState.Error(throwable)
            }
    }

    data class SelectProduct(
        val productSku: Long,
        val navigationSource: NavigationSource?
    ) : IxbeRoAction() {
        override suspend fun perform(function: () -> IxbeRoState): Flow<IxbeRoState> {
            // The state is read once, when perform is called. If it is Loading or Error, that same
            // state is re-emitted and no navigation target is set.
            val currentState = function()
            return if (currentState is IxbeRoState.Complete)
                flow {
                    emit(
                        IxbeRoState.Complete(
                            products = currentState.products,
                            navigationTarget = ProductDetailPage(
                                sku = productSku,
                                navigationSource = navigationSource
                            )
                        )
                    )
                    // Reset the navigation target after a short delay
                    delay(100)
                    // This emission reuses the product list from the first one, so only
                    // navigationTarget changes, from the detail page back to null.
                    emit(
                        IxbeRoState.Complete(
                            products = currentState.products,
                            navigationTarget = null
                        )
                    )
                }
            else flowOf(currentState)
        }
    }

    /**
     * Subtypes supply readState for their work, while perform always goes through
     * SideEffectProvider's implementation.
     */
    sealed class IxbeRoSideEffect : IxbeRoAction(), SideEffectProvider<IxbeRoState> {

        // Side effects use the provider's default flow handling
        override suspend fun perform(function: () -> IxbeRoState): Flow<IxbeRoState> =
            super<SideEffectProvider>.perform(function)

        data class TrackRecommendationClick(val sku: Long) : IxbeRoSideEffect() {
            // A tracking failure is logged and then dropped, so it never reaches the state flow.
            override suspend fun readState(function: () -> IxbeRoState) {
                get<TrackRecommendationClickUseCase>().runCatching {
                    execute(sku)
                }.onFailure { throwable ->
                    LogUtil.logThrowable(throwable)
                }
            }
        }
    }
}
