/*
 * Rebuilds the invoice detail screen's arguments from a navigation Bundle and requires a non-null
 * invoiceId string.
 */
package app.invoice.navigation

import android.os.Bundle
import androidx.navigation.NavArgs

data class InvoiceDetailFragmentArgs(
    val invoiceId: String
) : NavArgs {
    companion object {
        @Suppress("unused")
        @JvmStatic
        fun fromBundle(bundle: Bundle): InvoiceDetailFragmentArgs {
            // The class loader is set before any read so that parceled values in the Bundle are
            // unpacked with this app's classes.
            bundle.classLoader = InvoiceDetailFragmentArgs::class.java.classLoader
            val __invoiceId : String?
            if (bundle.containsKey("invoiceId")) {
                __invoiceId = bundle.getString("invoiceId")
                if (__invoiceId == null) {
                    throw IllegalArgumentException("Argument \"invoiceId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"invoiceId\" is missing and does not have an android:defaultValue")
            }
            return InvoiceDetailFragmentArgs(__invoiceId)
        }
    }
}
