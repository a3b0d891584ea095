/*
 * Holds one ShakeReference row's sku, which defaults to 0.
 */
package app.shake

internal data class ShakeReferenceEntity(
    val sku: Long = 0
)
