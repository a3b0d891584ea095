/*
 * Builds the navigation action from search suggestions to a product detail page. It carries the
 * Default variant of ProductDetailNavArgs in a Bundle that is rebuilt each time arguments is read.
 */
package app.search.navigation2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.galronia.app.R
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import java.io.Serializable

internal data class ActionSearchSuggestionFragmentToProductDetailFragment(
    val productDetailNavArgs: ProductDetailNavArgs.Default
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_searchSuggestionFragment_to_productDetailFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check looks at the ProductDetailNavArgs base type, so the Default value is
            // stored as whatever that base implements, with Parcelable taking priority. If the
            // base implements neither, reading arguments throws UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(ProductDetailNavArgs::class.java)) {
                result.putParcelable("productDetailNavArgs", this.productDetailNavArgs as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ProductDetailNavArgs::class.java)) {
                result.putSerializable("productDetailNavArgs", this.productDetailNavArgs as Serializable)
            } else {
                throw UnsupportedOperationException(ProductDetailNavArgs::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
