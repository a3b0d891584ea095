/*
 * Navigation action to the product detail screen in its shake variant. It carries one
 * ProductDetailNavArgs.Shake value, which is written into a new Bundle on each read of arguments.
 * Equality and hashing rest on that value alone, so two actions with equal args compare equal.
 */
package app.di6

import android.os.Bundle
import de.galronia.app.R
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import java.io.Serializable

class ProductDetailShakeAction(
  val productDetailNavArgs: ProductDetailNavArgs.Shake
) : NavDirections {
  override val actionId: Int =
      R.id.action_global_productDetailFragment_shake
  override val arguments: Bundle
    get() {
      val result = Bundle()
      // The check is made on the ProductDetailNavArgs type, not on the Shake subtype, and
      // Parcelable is chosen when both interfaces apply.
      if (Parcelable::class.java.isAssignableFrom(ProductDetailNavArgs::class.java)) {
        result.putParcelable("productDetailNavArgs", this.productDetailNavArgs as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ProductDetailNavArgs::class.java)) {
        result.putSerializable("productDetailNavArgs", this.productDetailNavArgs as Serializable)
      } else {
        // Reached only when ProductDetailNavArgs implements neither interface, and then on every
        // read of arguments.
        throw UnsupportedOperationException(ProductDetailNavArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProductDetailShakeAction) return false
    if (this.productDetailNavArgs != other.productDetailNavArgs) return false
    return true
  }

  public override fun hashCode(): Int = this.productDetailNavArgs.hashCode()

  public override fun toString(): String = ("ActionGlobalProductDetailFragmentShake(" +
      "productDetailNavArgs=" + productDetailNavArgs + ")")
}
