/*
 * Gates one-shot tracking: callers check isOpen, track, then close.
 */
package categories.tracking

interface CategoriesTrackingValve {
    fun open()
    fun close()
    fun isOpen(): Boolean
}
