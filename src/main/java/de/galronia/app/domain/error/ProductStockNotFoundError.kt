/*
 * Error for product stock that could not be found, always carrying a message.
 */
package de.galronia.app.domain.error

data class ProductStockNotFoundError(override val message: String) : Error() {
    override val cause: Throwable? = null

    /**
     * Equal messages give equal hashes, which keeps this consistent with the generated equals.
     */
    override fun hashCode(): Int = message.hashCode() * 31

    override fun toString(): String = "ProductStockNotFoundError(message=$message, cause=null)"
}
