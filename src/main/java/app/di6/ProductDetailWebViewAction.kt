/*
 * Carries one ProductDetailWebViewNavArgs to the product detail web view destination. It builds a
 * new Bundle on every read of arguments and uses that object alone for equality, hashing and
 * toString.
 */
package app.di6

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.galronia.app.R
import de.galronia.app.product.detail.model.ProductDetailWebViewNavArgs
import java.io.Serializable

class ProductDetailWebViewAction(
    val productDetailWebViewNavArgs: ProductDetailWebViewNavArgs,
) : NavDirections {

    override val arguments: Bundle
        get() {
        val result = Bundle()
        // The branch depends only on the class ProductDetailWebViewNavArgs, never on the instance,
        // so it is the same for every call. The non-null cast matches the non-null constructor
        // parameter.
        if (Parcelable::class.java.isAssignableFrom(ProductDetailWebViewNavArgs::class.java)) {
            result.putParcelable("productDetailWebViewNavArgs", this.productDetailWebViewNavArgs as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProductDetailWebViewNavArgs::class.java)) {
            result.putSerializable("productDetailWebViewNavArgs", this.productDetailWebViewNavArgs as Serializable)
        } else {
            throw UnsupportedOperationException(ProductDetailWebViewNavArgs::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override val actionId: Int = R.id.action_global_productDetailWebViewFragment

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductDetailWebViewAction) return false
        if (productDetailWebViewNavArgs != other.productDetailWebViewNavArgs) return false
        return true
    }

    override fun hashCode(): Int = productDetailWebViewNavArgs.hashCode()

    /**
     * The text starts with ActionGlobalProductDetailWebViewFragment rather than the class name, so
     * searches through logged output need that prefix.
     */
    override fun toString(): String = "ActionGlobalProductDetailWebViewFragment(productDetailWebViewNavArgs=$productDetailWebViewNavArgs)"
}
