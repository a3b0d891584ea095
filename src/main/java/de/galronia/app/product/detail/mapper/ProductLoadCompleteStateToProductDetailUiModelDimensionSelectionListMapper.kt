/*
 * Turns a product load action into the list of dimension selectors for the detail screen, with one
 * entry per distinct dimension type, or null when there is nothing to select. The color type
 * becomes a swatch list when a color is selected and every color dimension carries color data. Any
 * other type, and color without that data, becomes a standard entry labelled with either the type
 * or the selected value. The swatch path finds the selected variant by SKU and keeps the variants
 * that share its other values. It then marks each swatch available when such a variant with that
 * color is not sold out.
 */
package de.galronia.app.product.detail.mapper

import android.graphics.Color
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.product.model.VariantDimension
import de.galronia.app.presentation.productdetail.ProductDetailAction2
import de.galronia.app.presentation.productdetail.model.ProductStateInfo
import de.galronia.app.product.detail.model.ProductDetailUiModel
import app.mapper3.DefaultDispatcher
import kotlinx.collections.immutable.toImmutableList
import productmapper.SizeLabelMapper

class ProductLoadCompleteStateToProductDetailUiModelDimensionSelectionListMapper(
    private val dimensionTypeAndValueToDimensionValueUiLabelMapper: SizeLabelMapper,
    private val dimensionTypeToDimensionTypeUiLabelMapper: DimensionTypeToDimensionTypeUiLabelMapper,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<ProductDetailAction2.Load.ProductLoad, List<ProductDetailUiModel.DimensionSelection>?>(
    defaultDispatcher
) {

    override suspend fun mapItem(item: ProductDetailAction2.Load.ProductLoad): List<ProductDetailUiModel.DimensionSelection>? {

        val product = item.product

        // groupBy only yields the distinct types; its keys keep first-appearance order, so
        // dimensions of SIZE, COLOR, SIZE give the order SIZE, COLOR. A hidden selection, null
        // dimensions or an empty list all end in null.
        val uniqueDimensionTypes = product.dimensions
            ?.takeIf { product.isDimensionSelectionHidden().not() }
            ?.groupBy { it.type }
            ?.takeIf { it.isNotEmpty() }
            ?.keys

        // With a safe call, the arguments are evaluated only when the types are non-null, which
        // already implies non-null dimensions, so requireNotNull cannot throw here.
        return uniqueDimensionTypes?.mapToDimensionUiList(
            productInfo = item.productStateInfo,
            uniqueDimensionValues = requireNotNull(product.dimensions),
            variants = product.variants
        )

    }

    private suspend fun Set<String>.mapToDimensionUiList(
        productInfo: ProductStateInfo,
        uniqueDimensionValues: List<Product.Dimension>?,
        variants: List<Product.Variant>
    ): List<ProductDetailUiModel.DimensionSelection> {

        return mapNotNull { dimensionKey ->

            val selectedSelectedVariantDimension = productInfo.selectedDimensions?.find { it.type == dimensionKey }

            when {
                // The color selection is only used when every color dimension of the product carries color data
                "COLOR" == dimensionKey && uniqueDimensionValues != null &&
                        uniqueDimensionValues
                            .filter { it.type == "COLOR" }
                            .all { it is Product.Dimension.Color } &&
                        selectedSelectedVariantDimension != null -> {
                    getColorDimensionSelection(
                        productInfo,
                        uniqueDimensionValues,
                        variants,
                        selectedSelectedVariantDimension
                    )
                }
                // Nothing is selected for this type, so the label names the type itself rather
                // than a value.
                selectedSelectedVariantDimension == null -> {
                    ProductDetailUiModel.DimensionSelection.Standard(
                        dimensionType = dimensionKey,
                        selectedUiLabel = dimensionTypeToDimensionTypeUiLabelMapper.map(dimensionKey)
                    )
                }
                else -> {
                    ProductDetailUiModel.DimensionSelection.Standard(
                        dimensionType = dimensionKey,
                        selectedUiLabel = dimensionTypeAndValueToDimensionValueUiLabelMapper.map(selectedSelectedVariantDimension.type to selectedSelectedVariantDimension.value)
                    )
                }
            }
        }

    }

    private suspend fun getColorDimensionSelection(
        productInfo: ProductStateInfo,
        uniqueDimensionValues: List<Product.Dimension>,
        variants: List<Product.Variant>,
        selectedVariantDimension: VariantDimension
    ): ProductDetailUiModel.DimensionSelection.Color {
        val colors = uniqueDimensionValues
            .filterIsInstance<Product.Dimension.Color>()

        // Throws IllegalArgumentException when no variant matches the selected SKU.
        val selectedVariant = requireNotNull(
            variants.firstOrNull { it.sku == productInfo.selectedVariantSku }
        ) { "Product is missing Selected Variant" }

        // Variants are kept only if they share every non-color dimension value of the selected variant
        val correctVariantsDimensions = selectedVariant.dimensions
            ?.filter { it.type != "COLOR" }

        // Values are compared without regard to type. If the selected variant has SIZE=M and
        // COLOR=red, a variant with SIZE=M and COLOR=blue is kept and one with SIZE=L is dropped.
        // A selected variant without dimensions leaves only itself in the list.
        val correctVariants = if (correctVariantsDimensions != null) {
            variants.filter {
                correctVariantsDimensions.all { key ->

                    it.dimensions?.any { it.value == key.value } ?: false
                }
            }
        } else {
            emptyList()
        }

        // The selected variant also passes the filter, so it can appear twice, which has no effect
        // on the any check.
        val colorSelectionDimensionList = colors.toColorSelectionDimensionList(
            correctComboVariants = correctVariants + selectedVariant,
            selectedColor = selectedVariantDimension.value
        )

        // Throws when the selected color value matches none of the product's color dimensions.
        val selectedColorDimension = requireNotNull(
            colorSelectionDimensionList.firstOrNull { it.isSelected }
        ) { "Selected Variant Color Dimension is not present in Product Color Dimensions" }

        return ProductDetailUiModel.DimensionSelection.Color(
            availableDimensions = colorSelectionDimensionList,
            selectedDimension = selectedColorDimension
        )

    }

    private suspend fun List<Product.Dimension.Color>.toColorSelectionDimensionList(
        correctComboVariants: List<Product.Variant>,
        selectedColor: String?
    ) = map {

        ProductDetailUiModel.DimensionSelection.Color.ColorDimension(
            uiLabel = dimensionTypeAndValueToDimensionValueUiLabelMapper.map(it.type to it.value),
            rawValue = it.value,
            color = Color.parseColor(it.hexCode)
                .let { colorInt -> androidx.compose.ui.graphics.Color(colorInt) },
            // A color is available if any matching variant carrying it is not sold out
            isAvailable = correctComboVariants
                .any { v ->
                    v.status != Product.Status.SOLD_OUT
                            && v.dimensions.orEmpty().any { s -> s.value == it.value }
                },
            isSelected = selectedColor == it.value
        )
    }.toImmutableList()

}

/** A product with one variant offers nothing to choose: its dimension selection is hidden. */
private fun Product.isDimensionSelectionHidden() = variants.size < 2
