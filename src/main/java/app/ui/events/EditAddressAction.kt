/*
 * Wraps a delivery address as the payload of an edit action.
 */
package app.ui.events

import de.galronia.app.model.DeliveryAddress

data class EditAction(val address: DeliveryAddress)
