/*
 * Builds the ClickedDimension UI model from a product load action. The first editing dimension
 * fixes the dimension type, which is turned into a label. Every editing dimension's value is then
 * labelled under that type. The selected value of the same type is labelled too, if one exists. No
 * model is produced when there are no editing dimensions.
 */
package de.galronia.app.product.detail.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.product.model.Product
import de.galronia.app.presentation.productdetail.ProductDetailAction2
import de.galronia.app.product.detail.model.ProductDetailUiModel
import kotlinx.coroutines.CoroutineDispatcher
import productmapper.SizeLabelMapper

class ProductLoadCompleteStateToClickedDimensionMapper(
    private val dimensionValueUiLabelMapper : SizeLabelMapper,
    private val dimensionTypeUiLabelMapper: DimensionTypeToDimensionTypeUiLabelMapper,
    defaultDispatcher: CoroutineDispatcher)
    : BaseMapper<ProductDetailAction2.Load.ProductLoad,
        ProductDetailUiModel.ClickedDimension?>(defaultDispatcher) {

    override suspend fun mapItem(source: ProductDetailAction2.Load.ProductLoad): ProductDetailUiModel.ClickedDimension? {
        // A null editingDimensions set ends mapping here with a null result.
        val editingDimensions = source.productStateInfo.editingDimensions ?: return null
        // first() needs a non-empty set, and the element it returns decides the type used for
        // every label below.
        val dimensionType = editingDimensions.first().type
        val dimensionTypeUiLabel = dimensionTypeUiLabelMapper.map(dimensionType)

        val selectedDimensionForType =
            getCapitalizedValues(editingDimensions, dimensionType)

        // If selectedDimensions is null or holds no entry of this type, dimensionValue stays null.
        val selectedDimension =  source.productStateInfo.selectedDimensions?.find {
            it.type == dimensionType
        }

        val dimensionValue = selectedDimension?.value?.let {
            dimensionValueUiLabelMapper.map((dimensionType to it))
        }

        return ProductDetailUiModel.ClickedDimension(
            dimensionTypeUiLabel, selectedDimensionForType, dimensionValue
        )


    }

    /**
     * Each value is paired with the single given type before it goes to SizeLabelMapper, and the
     * list follows the set's iteration order.
     */
    private suspend fun getCapitalizedValues(
        editingDimensions : Set<Product.Dimension>,
        dimensionType : String) : List<String> {
      return  editingDimensions.map { dimensionValue ->
            dimensionValueUiLabelMapper.map((dimensionType to dimensionValue.value))
        }
    }

}
