/*
 * Describes one navigation action from the invoice details screen to the product detail screen
 * that carries one argument. The navigation component reads actionId to find the destination. It
 * reads arguments to get a Bundle that holds the product detail arguments under the key
 * productDetailNavArgs.
 */
package app.invoice.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.galronia.app.R
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import java.io.Serializable

data class ActionInvoiceDetailsFragmentToProductDetailFragment(val productDetailNavArgs: ProductDetailNavArgs.Default) : NavDirections {
    override val actionId: Int
        get() = R.id.action_invoiceDetailsFragment_to_productDetailFragment

    override val arguments: Bundle
        get() {
            // A new Bundle is built each time arguments is read.
            val result = Bundle()
            // The storage form is chosen from the declared base type ProductDetailNavArgs, not
            // from the runtime class of the value. Parcelable is checked first, so it wins if both
            // interfaces apply.
            if (Parcelable::class.java.isAssignableFrom(ProductDetailNavArgs::class.java)) {
                result.putParcelable("productDetailNavArgs", this.productDetailNavArgs as Parcelable)
            } else
                if (Serializable::class.java.isAssignableFrom(ProductDetailNavArgs::class.java)) {
                    result.putSerializable("productDetailNavArgs", this.productDetailNavArgs as Serializable)
                } else {
                    throw UnsupportedOperationException(ProductDetailNavArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            return result
        }
}
