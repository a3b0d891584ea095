package app.productlist

import de.galronia.app.common.mapper.CommonProductInformationProviderToProductItemUiModelMapper
import de.galronia.app.productlist.click.ProductListProductListClickTrackingDelegate
import de.galronia.app.productlist.impression.ProductListVisibleProductsTrackerDelegate
import de.galronia.app.ixbero.BaseIxbeRoViewModel
import de.galronia.app.ixbero.model.IxbeRoNavArgs

/**
 * Adds no behaviour of its own. All four dependencies go to BaseIxbeRoViewModel in this
 * exact order, which must match the base constructor.
 */
class IxbeRoViewModel(
        ixbeRoNavArgs: IxbeRoNavArgs,
        productItemUiMapper: CommonProductInformationProviderToProductItemUiModelMapper,
        visibleProductsTrackerDelegate: ProductListVisibleProductsTrackerDelegate,
        productListClickTrackingDelegate: ProductListProductListClickTrackingDelegate
) : BaseIxbeRoViewModel(
        ixbeRoNavArgs,
        productItemUiMapper,
        visibleProductsTrackerDelegate,
        productListClickTrackingDelegate
)
