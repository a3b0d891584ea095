package de.galronia.app.presentation.productdetail

import de.galronia.app.domain.basket.model.BasketItemUpstream
import de.galronia.app.domain.basket.model.ItemQuantity
import de.galronia.app.domain.basket.usecase.AddItemToBasketUseCase
import de.galronia.app.domain.basket.usecase.BasketOperationUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import state.StateAction

sealed class ProductDetailAction : StateAction<ProductDetailAction2> {

    sealed class BasketOperation : ProductDetailAction(), KoinComponent {
        abstract val operationType: ProductDetailAction2.ClickEvent

        // Sends the selected product to the basket and emits the resulting states.
        override suspend fun reduce(getCurrentState: () -> ProductDetailAction2): Flow<ProductDetailAction2> {
            // Captured because inside the flow builder `this` is the FlowCollector, not the
            // action.
            val operation = this
            return flow {
                // Any state other than loaded makes the flow complete without emitting.
                val loaded = asLoadedState(getCurrentState()) ?: return@flow

                emit(operation.operationType)
                val product = loaded.product
                val productStateInfo = loaded.productStateInfo
                // Single-variant products use their own sku; otherwise a variant must be selected.
                // With no sku, emitAddingToBasket runs and the basket is never called.
                val upstream = when {
                    product.isSingleVariant -> product.sku
                    else -> productStateInfo.selectedVariantSku
                }?.let {
                    BasketItemUpstream(
                        sku = it,
                        quantity = productStateInfo.itemQuantity,
                        trackingSource = productStateInfo.trackingSource,
                        streamId = productStateInfo.streamId,
                    )
                } ?: run {
                    emitAddingToBasket(operation, this, loaded)
                    return@flow
                }

                val basketUseCase: BasketOperationUseCase = get<AddItemToBasketUseCase>()
                // An exception thrown while emitting the result state is also caught by
                // mapCatching and handled by onFailure.
                runCatching {
                    basketUseCase.execute(upstream)
                }.mapCatching { basketOperationResult ->
                    loaded.copy(
                        isAddingToBasket = false,
                        basketOperationResult = basketOperationResult,
                    ).also { emit(it) }
                }.onFailure { throwable ->
                    emit(throwable.toFailureState())
                    // The failure state is shown only briefly: after 100 ms the pre-operation
                    // loaded state is emitted again.
                    delay(100)
                    emit(loaded)
                }.onSuccess { loadedState ->
                    delay(100)
                    // Once the result has been emitted, this state clears it and resets the
                    // quantity to the default.
                    emit(
                        loadedState.copy(
                            isAddingToBasket = false,
                            basketOperationResult = null,
                            itemQuantity = ItemQuantity.DEFAULT,
                        )
                    )

                    // AddToBasket tracks against the snapshot holding the result; OneClickBuy
                    // reads the live state.
                    when (operation) {
                        is AddToBasket -> onBasketOperationSuccess { loadedState }
                        is OneClickBuy -> onBasketOperationSuccess(getCurrentState)
                    }
                }
            }
        }

        abstract suspend fun FlowCollector<ProductDetailAction2>.onBasketOperationSuccess(
            getCurrentState: () -> ProductDetailAction2
        )

        abstract fun Throwable.toFailureState(): ProductDetailAction2.Failure

        data object AddToBasket : BasketOperation() {
            override val operationType: ProductDetailAction2.ClickEvent = ProductDetailAction2.ClickEvent.Tap

            override suspend fun FlowCollector<ProductDetailAction2>.onBasketOperationSuccess(
                getCurrentState: () -> ProductDetailAction2
            ) {
                ProductDetailsSideEffect.TrackEecEvent.AddToBasket.trackSideEffect(getCurrentState)
                ProductDetailsSideEffect.TrackProduct.TrackProductAddToCart.readState(getCurrentState)
            }

            override fun Throwable.toFailureState(): ProductDetailAction2.Failure =
                ProductDetailAction2.Failure.AddToBasketFailure(this)
        }

    }

}
