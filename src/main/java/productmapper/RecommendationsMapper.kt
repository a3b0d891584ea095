/*
 * Builds the recommendations section of the detail screen with a localized title and the
 * recommended SKUs as given. It returns null only when the state holds no recommendations; an
 * empty list still yields a section.
 */
package productmapper

import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.presentation.productdetail.ProductDetailAction2.Load.ProductLoad
import de.galronia.app.product.detail.model.ProductDetailUiModel
import app.mapper3.DefaultDispatcher

class RecommendationsMapper(
    private val context: Context,
    defaultDispatcher: DefaultDispatcher,
) :
    BaseMapper<ProductLoad, ProductDetailUiModel.Recommendations?>(defaultDispatcher) {

    override suspend fun mapItem(item: ProductLoad): ProductDetailUiModel.Recommendations? {
        return item.productStateInfo.recommendations?.let { skus ->
            ProductDetailUiModel.Recommendations(
                title = context.getString(R.string.product_details_section_title_recommendations),
                skuList = skus,
            )
        }
    }
}
