package de.galronia.app.domain.recents.usecase

import app.basket.holder.BasketRepositoryRef
import de.galronia.app.data.preferences.MappedFlow
import de.galronia.app.data.recents.RecentProductsFlowAdapter
import de.galronia.app.domain.wishlist.usecase.GetWishListItemsFlowUseCase
import de.galronia.app.dynamiccontent.viewmodel.ViewModelFlow
import app.product.usecase.ProductLoader
import app.domain.recents.BankingDataSource

class GetRecentProductsFlowUseCase(
    val recentProductsRepository: BankingDataSource,
    val getWishListItemsFlowUseCase: GetWishListItemsFlowUseCase,
    val getProductsBySkuListUseCase: ProductLoader,
    val getBasketOperationStatusFlowUseCase: BasketRepositoryRef
) {
    /**
     * Builds one flow from three sources: recent products, wishlist base skus and basket operation
     * status.
     */
    fun execute(): `GetRecentProductsFlowUseCase$execute$$inlined$map$1` {
        val recentProductsFlow = recentProductsRepository.observe()
        val adapter = RecentProductsFlowAdapter(getWishListItemsFlowUseCase.execute(), 1)
        val mapped = `GetRecentProductsFlowUseCase$getWishListItemsBaseSkusFlow$$inlined$map$1`(adapter)
        // Transform 0 lets only successful basket operations through, so failed or pending
        // statuses never reach the combined flow.
        val adapter2 = RecentsFlowAdapter(getBasketOperationStatusFlowUseCase.basketRepository.statusFlow(), 0)
        val mappedFlow = MappedFlow(adapter2, 1)
        // A new value comes out each time any of the three sources emits.
        return `GetRecentProductsFlowUseCase$execute$$inlined$map$1`(
            ViewModelFlow(
                arrayOf(
                    recentProductsFlow,
                    mapped,
                    mappedFlow
                ),
                `GetRecentProductsFlowUseCase$execute$1`(4, null)
            ),
            this
        )
    }
}
