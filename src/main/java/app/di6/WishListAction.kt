/*
 * Navigation action to the wish list screen whose argument may be null. The value, null included,
 * is put under "wishListNavArgs" in a new Bundle on each read of arguments.
 */
package app.di6

import android.os.Bundle
import de.galronia.app.R
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.galronia.app.wishlist.model.WishListNavArgs
import java.io.Serializable

class WishListAction(
  val wishListNavArgs: WishListNavArgs?
) : NavDirections {
  override val actionId: Int = R.id.action_global_wishListFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(WishListNavArgs::class.java)) {
        result.putParcelable("wishListNavArgs", this.wishListNavArgs as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(WishListNavArgs::class.java)) {
        result.putSerializable("wishListNavArgs", this.wishListNavArgs as Serializable?)
      }
      // If WishListNavArgs implements neither interface, nothing is stored and an empty Bundle
      // comes back instead of an error.
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is WishListAction) return false
    if (this.wishListNavArgs != other.wishListNavArgs) return false
    return true
  }

  /**
   * Only skusOnSale feeds the hash, and a null wishListNavArgs makes the nullable hashCode return
   * 0.
   */
  public override fun hashCode(): Int = wishListNavArgs?.skusOnSale.hashCode() ?: 0

  public override fun toString(): String = ("ActionGlobalWishListFragment(" +
      "wishListNavArgs=" + wishListNavArgs + ")")
}
