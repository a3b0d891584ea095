/*
 * Singleton error signalling that an order placement is already running.
 */
package de.galronia.app.domain.error

object OrderAlreadyBeingPlacedError : Error() {
    /**
     * The const is inlined, so declaring it below is fine.
     */
    override val message: String = MESSAGE

    private const val MESSAGE = "Order is already being placed"
}
