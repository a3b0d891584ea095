package de.galronia.app.domain.order.common.model

/**
 * The variant dimension of an ordered item, by the name the shop backend sends (the product
 * detail's variant dimensions: COLOR, SIZE). Variants of any other type are dropped by the
 * mappers, which log them.
 */
enum class PreviousOrderItemVariantType { COLOR, SIZE }
