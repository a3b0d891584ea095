/*
 * Closed hierarchy of two price variants that share a value and a nullable savings percent; only
 * Reference adds an optional label.
 */
package de.galronia.app.domain.product.model

import kotlinx.serialization.Serializable

sealed class NonDiscountedPrice {
    /**
     * Nullable on both variants, so a percent may be missing even though savings is always set.
     */
    abstract val savingsPercent: Int?
    abstract val value: Double

    @Serializable
    data class Original(
        override val value: Double,
        val savings: Double,
        override val savingsPercent: Int?
    ) : NonDiscountedPrice()

    @Serializable
    data class Reference(
        override val value: Double,
        val savings: Double,
        override val savingsPercent: Int?,
        val label: String?
    ) : NonDiscountedPrice()

}
