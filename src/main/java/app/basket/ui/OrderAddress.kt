/*
 * Joins an order address's first and last name, or returns null when there is no first name.
 */
package app.basket.ui

import de.galronia.app.domain.order.history.model.Order

fun formatName(address: Order.Address): String? {
    address.firstName ?: return null
    return "${address.firstName} ${address.lastName}"
}
