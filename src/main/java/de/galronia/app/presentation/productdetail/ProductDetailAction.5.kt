package de.galronia.app.presentation.productdetail

import de.galronia.app.domain.recommendation.model.RecommendationType
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.presentation.productdetail.model.ProductDetailNavigationTarget
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import state.StateAction

/**
 * Each action turns the current state, read through stateGetter, into a flow of follow-up states.
 */
sealed class ProductDetailAction : StateAction<ProductDetailState> {

    data class InitialLoad(
        override val sku: Long,
        val needsRelevantVariantFirst: Boolean = false,
        val trackingSource: ProductDetailUiEvent.InitialLoad.InitialLoadSource?,
        val tvChannel: TvChannel? = null,
        val streamId: String? = null,
        val creatorId: String? = null
    ) : ProductDetailAction(), BaseSkuProvider {
        override suspend fun reduce(stateGetter: () -> ProductDetailState): Flow<ProductDetailState> {
            // The whole load is delegated to InitialLoadPerformer, whose flow is returned as this
            // action's result.
            return InitialLoadPerformer(
                stateGetter,
                sku,
                trackingSource,
                tvChannel,
                streamId,
                creatorId
            )
        }
    }

    sealed class Navigation : ProductDetailAction() {
        override suspend fun reduce(stateGetter: () -> ProductDetailState): Flow<ProductDetailState> {
            return flow {
                val currentState = stateGetter()
                if (currentState is ProductDetailState.Loaded.ProductLoad) {
                    // A navigation target exists only for a loaded product. Any other state is
                    // re-emitted unchanged, so the flow still yields exactly one value.
                    emit(currentState.copy(navigationTarget = toNavigationTarget(currentState)))
                } else {
                    emit(currentState)
                }
            }
        }

        /**
         * Called only with a ProductLoad state, which every target carries along.
         */
        abstract fun toNavigationTarget(productLoadState: ProductDetailState.Loaded.ProductLoad): ProductDetailNavigationTarget

        data object DisplayHazard : Navigation() {
            override fun toNavigationTarget(productLoadState: ProductDetailState.Loaded.ProductLoad): ProductDetailNavigationTarget {
                return ProductDetailNavigationTarget.Hazard(
                    productLoadState
                )
            }
        }

        data object DisplayLegal : Navigation() {
            override fun toNavigationTarget(productLoadState: ProductDetailState.Loaded.ProductLoad): ProductDetailNavigationTarget {
                return ProductDetailNavigationTarget.Legal(
                    productLoadState
                )
            }
        }

        data object DisplayEnergyInformation : Navigation() {
            override fun toNavigationTarget(productLoadState: ProductDetailState.Loaded.ProductLoad): ProductDetailNavigationTarget {
                return ProductDetailNavigationTarget.EnergyInformation(
                    productLoadState
                )
            }
        }

        data object DisplayProductInformation : Navigation() {
            override fun toNavigationTarget(productLoadState: ProductDetailState.Loaded.ProductLoad): ProductDetailNavigationTarget {
                return ProductDetailNavigationTarget.Information(
                    productLoadState
                )
            }
        }

        data object DisplayProductIngredients : Navigation() {
            override fun toNavigationTarget(productLoadState: ProductDetailState.Loaded.ProductLoad): ProductDetailNavigationTarget {
                return ProductDetailNavigationTarget.Ingredients(
                    productLoadState
                )
            }
        }

        data object Basket : Navigation() {
            override fun toNavigationTarget(productLoadState: ProductDetailState.Loaded.ProductLoad): ProductDetailNavigationTarget {
                return ProductDetailNavigationTarget.Basket(
                    productLoadState
                )
            }
        }

        data object RegisterForRenreZo : Navigation() {
            override fun toNavigationTarget(productLoadState: ProductDetailState.Loaded.ProductLoad): ProductDetailNavigationTarget {
                return ProductDetailNavigationTarget.RenreZo(
                    productLoadState
                )
            }
        }

        /**
         * sku is the recommended product to open, not the one currently shown.
         */
        data class SelectRecommendation(
            val sku: Long,
            val recommendationType: RecommendationType?,
        ) : Navigation() {
            override fun toNavigationTarget(productLoadState: ProductDetailState.Loaded.ProductLoad): ProductDetailNavigationTarget {
                return ProductDetailNavigationTarget.ProductDetail(
                    sku,
                    recommendationType,
                    productLoadState
                )
            }
        }
    }

    sealed class QuantityChange : ProductDetailAction() {
        override suspend fun reduce(stateGetter: () -> ProductDetailState): Flow<ProductDetailState> {
            return flow {
                val currentState = stateGetter()
                if (currentState is ProductDetailState.Loaded.ProductLoad) {
                    // No bound is applied here. Decrease takes 1 to 0 and 0 to -1, and Increase
                    // wraps at Int.MAX_VALUE.
                    emit(currentState.copy(quantity = applyChange(currentState.quantity)))
                } else {
                    emit(currentState)
                }
            }
        }

        /**
         * Maps the current quantity to the new one.
         */
        abstract fun applyChange(quantity: Int): Int

        data object Increase : QuantityChange() {
            override fun applyChange(quantity: Int): Int {
                return quantity + 1
            }
        }

        data object Decrease : QuantityChange() {
            override fun applyChange(quantity: Int): Int {
                return quantity - 1
            }
        }
    }

    /**
     * Reloads the data after a product load failure by running [ProductDetailAction.InitialLoad] again
     * with the data of the failure and the [initialLoadTrackingSource] of the original load.
     */
    data class Retry(val initialLoadTrackingSource: ProductDetailUiEvent.InitialLoad.InitialLoadSource?) : ProductDetailAction() {
        override suspend fun reduce(stateGetter: () -> ProductDetailState): Flow<ProductDetailState> {
            // A retry is only meaningful after a product load failure. In any other state the
            // current state is emitted once and nothing reloads.
            return when (val currentState = stateGetter()) {
                is ProductDetailState.Failure.ProductLoadFailure -> {
                    recoverFromError(currentState, stateGetter)
                }

                else -> {
                    flowOf(currentState)
                }
            }
        }

        suspend fun recoverFromError(
            failure: ProductDetailState.Failure.ProductLoadFailure,
            stateGetter: () -> ProductDetailState,
        ): Flow<ProductDetailState> {
            // reduce is suspending and already returns a Flow, so it is wrapped in flowOf and
            // flattened. The reload's states then arrive as this flow's emissions. The failure
            // supplies sku, channel, stream and creator. needsRelevantVariantFirst is left at its
            // default of false.
            return flowOf(InitialLoad(
                sku = failure.sku,
                trackingSource = initialLoadTrackingSource,
                tvChannel = failure.tvChannel,
                streamId = failure.streamId,
                creatorId = failure.creatorId,
            ).reduce(stateGetter)).flatMapMerge { it }
        }
    }
}
