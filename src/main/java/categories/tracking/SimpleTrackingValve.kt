/*
 * Holds the valve state in one Boolean that starts closed until open() is called.
 */
package categories.tracking

class SimpleTrackingValve : CategoriesTrackingValve {
    private var open: Boolean = false

    override fun open() {
        open = true
    }

    override fun close() {
        open = false
    }

    override fun isOpen(): Boolean = open
}
