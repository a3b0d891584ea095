/*
 * Builds a flow of recent products from three sku streams: recent base skus from the repository,
 * wishlist base skus and basket base skus. The three latest lists are merged with combine and
 * passed to excludeKnownBaseSkus. The merged flow is then handed, with this use case, to
 * ExecuteProductsFlow.
 */
package de.galronia.app.domain.recents.usecase

import app.basket.holder.BasketRepositoryRef
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.wishlist.usecase.GetWishListItemsFlowUseCase
import app.product.usecase.ProductLoader
import app.domain.recents.BankingDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

class GetRecentProductsFlowUseCase(
    val recentProductsRepository: BankingDataSource,
    val getWishListItemsFlowUseCase: GetWishListItemsFlowUseCase,
    val getProductsBySkuListUseCase: ProductLoader,
    val getBasketOperationStatusFlowUseCase: BasketRepositoryRef
) {
    /**
     * Builds one flow from three sources: recent products, wishlist base skus and basket operation
     * status. A new product list comes out each time any of the three sources emits.
     */
    fun execute(): Flow<List<Product>> =
        ExecuteProductsFlow(
            combine(
                recentProductsRepository.getRecentProductBaseSkus(),
                getWishListItemsBaseSkusFlow(),
                getBasketItemsBaseSkusFlow(),
            ) { recentSkus, wishListSkus, basketSkus ->
                excludeKnownBaseSkus(recentSkus, wishListSkus, basketSkus)
            },
            this,
        )

    /**
     * Transform 1 makes RecentsFlowAdapter send wishlist values through WishListSuccessFilter
     * before WishListBaseSkusFlow maps them to skus.
     */
    private fun getWishListItemsBaseSkusFlow(): Flow<List<Long>> =
        WishListBaseSkusFlow(RecentsFlowAdapter(getWishListItemsFlowUseCase.execute(), 1))

    private fun getBasketItemsBaseSkusFlow(): Flow<List<Long>> = flow {
        // Transform 0 forwards only OperationResult.Success values to BasketBaseSkusCollector.
        // Combine in execute emits nothing until every source, this one included, has emitted
        // once.
        RecentsFlowAdapter(getBasketOperationStatusFlowUseCase.basketRepository.getBasketFlow(), 0)
            .collect(BasketBaseSkusCollector(this))
    }
}
