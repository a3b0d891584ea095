/*
 * Describes the navigation step from the search result screen to product detail. It carries one
 * ProductDetailNavArgs.Default value and packs it into a Bundle under the key
 * "productDetailNavArgs" each time arguments is read. Instances are equal when their carried
 * values are equal.
 */
package app.search.navigation

import de.galronia.app.R
import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import java.io.Serializable

public class ActionSearchResultFragmentToProductDetailFragment(
    public val productDetailNavArgs: ProductDetailNavArgs.Default
) : NavDirections {
    /** Id of the navigation action. */
    public override val actionId: Int get() = R.id.action_searchResultFragment_to_productDetailFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle get() {
        // A new Bundle is built on every access, so each read of arguments returns a fresh Bundle.
        val result = Bundle()
        // The branch depends on the declared ProductDetailNavArgs type, not on the runtime
        // subclass. Parcelable wins when both interfaces apply, and a type with neither makes
        // every read of arguments throw.
        if (Parcelable::class.java.isAssignableFrom(ProductDetailNavArgs::class.java)) {
            result.putParcelable("productDetailNavArgs",
                    this.productDetailNavArgs as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProductDetailNavArgs::class.java)) {
            result.putSerializable("productDetailNavArgs",
                    this.productDetailNavArgs as Serializable)
        } else {
            throw UnsupportedOperationException(ProductDetailNavArgs::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ActionSearchResultFragmentToProductDetailFragment) return false
        if (productDetailNavArgs != other.productDetailNavArgs) return false
        return true
    }

    public override fun hashCode(): Int {
        // Only the sku field of the carried value feeds the hash.
        return productDetailNavArgs.sku.hashCode()
    }

    public override fun toString(): String {
        return "ActionSearchResultFragmentToProductDetailFragment(" +
                "productDetailNavArgs=$productDetailNavArgs" +
                ")"
    }
}
