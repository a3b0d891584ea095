/*
 * Pairs a SKU with its tracking token, compared by value.
 */
package recommendation

data class Recommendation(
    val sku: Long,
    val trackingToken: String
)
