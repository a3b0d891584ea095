/*
 * Pairs each order state with a colour resource and a localized label looked up by the constant's
 * name.
 */
package de.galronia.app.model

import androidx.annotation.ColorRes
import de.galronia.app.R

enum class OrderStatus(@param:ColorRes
                       val color: Int) {

    CANCELLED(R.color.red),
    CANCELED(R.color.red),
    RETURNED(R.color.accent),
    PARTIALLY_RETURNED(R.color.accent),
    SHIPPED(R.color.green),
    IN_PROCESS(R.color.accent),
    PROCESSED(R.color.accent),
    DIFFERENT_POSITION_STATUS(R.color.accent);

    val orderStatusText: String
        get() {
            // The key is the constant's name, such as "SHIPPED". A missing translation yields an
            // empty string instead of null.
            val localizedMessage = ShopLocalization.getLocalizedMessage(this.toString())
            return localizedMessage ?: ""
        }
}
