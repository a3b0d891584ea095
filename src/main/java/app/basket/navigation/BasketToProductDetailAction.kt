/*
 * Describes navigation from the basket to product detail: a fixed action id plus a Bundle carrying
 * the detail arguments under "productDetailNavArgs". The Bundle is rebuilt on each read of
 * arguments.
 */
package app.basket.navigation

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import de.galronia.app.R
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import java.io.Serializable

class BasketToProductDetailAction(
  public val productDetailNavArgs: ProductDetailNavArgs.Default,
) : NavDirections {
  public override val arguments: Bundle get() {
    val bundle = Bundle()
    // The check is made on the declared class ProductDetailNavArgs, not on the runtime instance.
    // Parcelable is chosen when the class is both Parcelable and Serializable.
    if (Parcelable::class.java.isAssignableFrom(ProductDetailNavArgs::class.java)) {
      bundle.putParcelable("productDetailNavArgs", this.productDetailNavArgs as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ProductDetailNavArgs::class.java)) {
      bundle.putSerializable("productDetailNavArgs", this.productDetailNavArgs as Serializable)
    } else {
      // Thrown on every read of arguments when neither interface applies, not at construction.
      throw UnsupportedOperationException(ProductDetailNavArgs::class.java.getName() +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return bundle
  }

  public override val actionId: Int get() = R.id.action_basketFragment_to_productDetailFragment

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other !is BasketToProductDetailAction) return false
    // Compares the whole argument object, so two actions are equal exactly when their args are
    // equal.
    if (this.productDetailNavArgs != other.productDetailNavArgs) return false
    return true
  }

  /**
   * Hashes the SKU alone while equals compares the whole args. Equal args must therefore share a
   * SKU for hash-based collections to work.
   */
  public override fun hashCode(): Int = productDetailNavArgs.sku.hashCode()

  /**
   * The printed label differs from the class name, so logs show it under this action-style name.
   */
  public override fun toString(): String =
      "ActionBasketFragmentToProductDetailFragment(productDetailNavArgs=${this.productDetailNavArgs})"
}
