package mapping

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters.WithProductInformation.ProductList.Type
import de.galronia.app.ixbero.model.IxbeRoNavArgs
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The tracking list type of a product tiles list, by the kind of list its nav args name (written
 * from its caller, ProductListVisibleProductsTrackerDelegate).
 */
class ProductTilesNavArgsToVisibleProductsTrackingParametersListTypeMapper(
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<IxbeRoNavArgs, Type>(defaultDispatcher) {

    override suspend fun mapItem(item: IxbeRoNavArgs): Type = when (item) {
        is IxbeRoNavArgs.OnAir -> Type.TV
        is IxbeRoNavArgs.Recommendations.ProductDetail -> Type.PRODUCT_DETAIL_RECOMMENDATION
        is IxbeRoNavArgs.Recommendations.Basket -> Type.BASKET_RECOMMENDATION
        is IxbeRoNavArgs.DynamicContent.SalesDrivers -> Type.SALES_DRIVERS
        is IxbeRoNavArgs.DynamicContent.ProductList -> Type.HOME_RECOMMENDATION
    }
}
