/*
 * Enumerates three payment states and maps each to a localized string resource through a supplied
 * Context.
 */
package de.galronia.app.model

import android.content.Context
import de.galronia.app.R

enum class PaymentStatus {
    UNKNOWN,
    DEBT_COLLECTION,
    OPEN;

    /**
     * UNKNOWN is served by the else branch, which returns the unknown-status text.
     */
    fun getPaymentStatusText(context: Context) = when (this) {
        OPEN -> context.getString(R.string.order_details_payment_status_open)
        DEBT_COLLECTION -> context.getString(R.string.order_details_payment_status_debt_collection)
        else -> context.getString(R.string.order_details_payment_status_unknown)
    }
}
