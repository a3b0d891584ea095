package productmapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.product.model.Product
import de.galronia.app.product.detail.model.ProductDetailUiModel
import app.mapper3.DefaultDispatcher

class EnergyInformationMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<Product.EnergyInformation, ProductDetailUiModel.EnergyInformation>(defaultDispatcher) {

    override suspend fun mapItem(item: Product.EnergyInformation): ProductDetailUiModel.EnergyInformation {
        // Arguments are positional, so their order must match the constructor: energy class,
        // data sheet URL, icon, label image URL.
        return ProductDetailUiModel.EnergyInformation(
            item.energyClass,
            item.infoSheetUri,
            item.svgIcon,
            item.ioLabelImageUri,
        )
    }
}
