package de.galronia.app.presentation.productdetail

import app.productdetail.state.asAddingToBasket
import de.galronia.app.domain.util.LogUtils
import de.galronia.app.domain.wishlist.usecase.GetIsItemInWishListBySkuFlowUseCase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import org.koin.core.component.get
import product.sku.ProductSkuNormalizer
import state.StateAction

sealed class ProductDetailAction : StateAction<ProductDetailState> {

    /**
     * Null for every state other than ProductLoad.
     */
    fun ProductDetailState.asLoadedState() = this as? ProductDetailState.Load.ProductLoad

    sealed class BasketOperation: ProductDetailAction() {


        suspend fun FlowCollector<ProductDetailState>.emitAddingToBasket(product: ProductDetailState.Load.ProductLoad) = emit(product.asAddingToBasket(true))

    }




    // Returns null when the wish list state could not be read.
    suspend fun getIsInWishList(productId: Long): Boolean? {
        // The use case is resolved from Koin outside runCatching, so a missing binding throws
        // instead of returning null.
        val iisItemInWishListBySkuUseCase = this.get<GetIsItemInWishListBySkuFlowUseCase>()
        // first() also throws when the flow completes without a value, so an empty flow yields
        // null too.
        return runCatching { iisItemInWishListBySkuUseCase(productId) }
            .mapCatching { it.first() }
            .getOrNull()
    }



   internal interface BaseSkuProvider {
        // Falls back to the given SKU when it cannot be normalized.
        suspend fun getBaseSku(action: ProductDetailAction, skuIn: Long): Long {
            val productSkuNormalizer = action.get<ProductSkuNormalizer>()
            return runCatching { productSkuNormalizer(skuIn) }
                .onFailure { t -> LogUtils.logError(t, "Could not get Base SKU from SKU: $skuIn", action::class) }
                .getOrDefault(skuIn)
        }

   }

    companion object {
        /**
         * A selected SKU, when set, takes precedence over the product's own SKU.
         */
        fun ProductDetailState.Load.ProductLoad.getEffectiveSku() = productStateInfo.selectedSku ?: product.sku
    }





}
