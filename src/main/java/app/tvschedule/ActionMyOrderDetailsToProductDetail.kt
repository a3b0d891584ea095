/*
 * Describes the navigation action from order details to a product page. It carries the Default
 * variant of ProductDetailNavArgs under the key "productDetailNavArgs". The storage choice is made
 * on the parent type, not the variant, and it throws when the parent is neither Parcelable nor
 * Serializable. Equality and hashing delegate to the wrapped value.
 */
package app.tvschedule

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.galronia.app.R
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import java.io.Serializable

class ActionMyOrderDetailsToProductDetail(
    val productDetailNavArgs: ProductDetailNavArgs.Default
) : NavDirections {
    override val arguments: Bundle get() {
        val result = Bundle()
        // The check is on the parent type, and the property is cast explicitly because its
        // declared type is the Default subtype.
        if (Parcelable::class.java.isAssignableFrom(ProductDetailNavArgs::class.java)) {
            result.putParcelable("productDetailNavArgs", this.productDetailNavArgs as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ProductDetailNavArgs::class.java)) {
            result.putSerializable("productDetailNavArgs", this.productDetailNavArgs as Serializable?)
        } else {
            throw UnsupportedOperationException(ProductDetailNavArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
    override val actionId: Int get() = R.id.actionMyOrderDetailsFragmentToProductDetailFragment
    @Suppress("BooleanMethodIsAlwaysInverted")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionMyOrderDetailsToProductDetail) return false
        // This relies on the wrapped value's own equals, so two actions match exactly when their
        // argument objects do.
        if (this.productDetailNavArgs != other.productDetailNavArgs) return false
        return true
    }
    override fun hashCode(): Int {
        var _result = 0
        _result = 31 * _result + (productDetailNavArgs.hashCode())
        return _result
    }
    override fun toString(): String {
        return "ActionMyOrderDetailsFragmentToProductDetailFragment(" +
                "productDetailNavArgs=" + productDetailNavArgs +
                ")"
    }
}
