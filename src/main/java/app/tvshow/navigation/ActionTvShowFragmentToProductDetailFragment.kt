/*
 * Describes the navigation action from the TV show screen to the product detail screen. actionId
 * names the resource action. Each time arguments is read, it packs the single
 * ProductDetailNavArgs.TvShow value into a fresh Bundle under "productDetailNavArgs". equals,
 * hashCode and toString depend on that one value only.
 */
package app.tvshow.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.galronia.app.R
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import java.io.Serializable

class ActionTvShowFragmentToProductDetailFragment(
  public val productDetailNavArgs: ProductDetailNavArgs.TvShow
) : NavDirections {
  public override val actionId: Int
    get() = R.id.action_tvShowFragment_to_productDetailFragment

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      // The check is made on the base ProductDetailNavArgs type, not the TvShow subtype.
      // Parcelable is tried first, so a type implementing both interfaces is stored as Parcelable.
      if (Parcelable::class.java.isAssignableFrom(ProductDetailNavArgs::class.java)) {
        result.putParcelable("productDetailNavArgs", this.productDetailNavArgs as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ProductDetailNavArgs::class.java)) {
        result.putSerializable("productDetailNavArgs", this.productDetailNavArgs as Serializable)
      } else {
        // Reached only when the base type implements neither interface; every read of arguments
        // would then throw.
        throw UnsupportedOperationException(ProductDetailNavArgs::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionTvShowFragmentToProductDetailFragment) return false
    if (productDetailNavArgs != other.productDetailNavArgs) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = productDetailNavArgs.hashCode()
    return result
  }

  public override fun toString(): String {
    return "ActionTvShowFragmentToProductDetailFragment(" +
        "productDetailNavArgs=$productDetailNavArgs" +
        ")"
  }
}
