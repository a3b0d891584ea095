/*
 * Turns the data-layer size information attached to a media uri into the product's ExtraResources
 * form. sizeCm and dressSize are copied as they are, with no unit conversion or checks.
 */
package app.product.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.product.model.MediaUri
import de.galronia.app.domain.product.model.Product
import app.mapper3.DefaultDispatcher

class ProductModelingSizeInfoMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<MediaUri.ProductModelingSizeInformation, Product.ExtraResources.ProductModelingSizeInformation>(
        defaultDispatcher,
    ) {
    override suspend fun mapItem(item: MediaUri.ProductModelingSizeInformation) =
        Product.ExtraResources.ProductModelingSizeInformation(
            sizeCm = item.sizeCm,
            dressSize = item.dressSize,
        )
}
