package de.galronia.app.common.product.model

import de.galronia.app.R

/** The label shown before a variant dimension's value; the constant's name is the dimension type. */
enum class DimensionLabel(val labelRes: Int) {
    SIZE(R.string.shop_dimension_label_size),
    COLOR(R.string.shop_dimension_label_color),
    OTHERS(R.string.shop_dimension_label_others),
}
