/*
 * Reports a click on a product tile, using the products already stored in productListItems to work
 * out the clicked item's position and the list size. Callers must fill the set before clicks
 * arrive. Lookup errors and tracking errors are logged, never thrown.
 */
package de.galronia.app.productlist.click

import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.ixbero.model.IxbeRoNavArgs
import logging.Logger
import app.tracking.tiles.ListClickTrackingParametersMapper

class ProductListProductListClickTrackingDelegate(
    private val trackListClickUseCase: TrackListClickUseCase.Products,
    private val ixbeRoNavArgsAndProductTrackingInfoToListClickTrackingParametersWithProductInformationMapper: ListClickTrackingParametersMapper
) {
    /**
     * Insertion order sets the reported position, and equal products are stored once, so itemCount
     * counts distinct entries.
     */
    val productListItems = LinkedHashSet<Product>()

    suspend fun trackProductListClicked(
        clickedProductId: Long,
        productListHeaderArgs: IxbeRoNavArgs
    ) {
        runCatching {
            // Matches on base SKU, and the first match wins; with A(10), B(20) and a click on 20,
            // position is 1 and itemCount is 2. No match gives -1, so elementAt throws and the
            // click is only logged.
            val position = productListItems.indexOfFirst { it.sku.baseSku == clickedProductId }
            val clickedProduct = productListItems.elementAt(position)

            trackListClickUseCase.execute(
                ixbeRoNavArgsAndProductTrackingInfoToListClickTrackingParametersWithProductInformationMapper.map(
                    ListClickTrackingParametersMapper.IxbeRoNavArgsAndProductTrackingInfo(
                        ixbeRoNavArgs = productListHeaderArgs,
                        product = clickedProduct,
                        itemCount = productListItems.size,
                        position = position
                    )
                )
            )
        }.onFailure { Logger.e(it, "Could not track Product Tiles Item click") }
    }
}
