/*
 * Delivers one ProductDetailNavArgs object to the product detail destination. arguments wraps it
 * in a fresh Bundle on each read, and equals, hashCode and toString reflect only that object.
 */
package app.di6

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.galronia.app.R
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import java.io.Serializable

class ProductDetailAction(
    val productDetailNavArgs: ProductDetailNavArgs,
) : NavDirections {

    override val arguments: Bundle
        get() {
        val result = Bundle()
        // The check on the declared class tries Parcelable first, so a type implementing both
        // interfaces is stored through putParcelable. Only when neither applies does the getter
        // throw, and it does so on each access.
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

    override val actionId: Int = R.id.action_global_productDetailFragment

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductDetailAction) return false
        if (productDetailNavArgs != other.productDetailNavArgs) return false
        return true
    }

    /**
     * Delegating to the args' hash keeps it consistent with equals, which compares the same field.
     */
    override fun hashCode(): Int = productDetailNavArgs.hashCode()

    override fun toString(): String = "ActionGlobalProductDetailFragment(productDetailNavArgs=$productDetailNavArgs)"
}
