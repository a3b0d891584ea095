/*
 * Holds the one required flag for the sold-out dialog and rebuilds it from a Bundle under the key
 * "areAllProductsSoldOut". Equality and hashing depend on that flag alone.
 */
package app.basket.navigation

import androidx.navigation.NavArgs
import android.os.Bundle

class BasketSoldOutItemsDialogFragmentArgs(
  public val areAllProductsSoldOut: Boolean,
) : NavArgs {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other !is BasketSoldOutItemsDialogFragmentArgs) return false
    if (areAllProductsSoldOut != other.areAllProductsSoldOut) return false
    return true
  }

  public override fun hashCode(): Int = areAllProductsSoldOut.hashCode()

  public override fun toString(): String =
      "BasketSoldOutItemsDialogFragmentArgs(areAllProductsSoldOut=${this.areAllProductsSoldOut})"

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): BasketSoldOutItemsDialogFragmentArgs {
      // containsKey separates a missing key from a stored false, since getBoolean alone returns
      // false for both.
      val areAllProductsSoldOut = if (bundle.containsKey("areAllProductsSoldOut")) {
        bundle.getBoolean("areAllProductsSoldOut")
      } else {
        // The argument has no default, so a missing key fails here rather than producing a guessed
        // value.
        throw IllegalArgumentException("Required argument \"areAllProductsSoldOut\" is missing and does not have an android:defaultValue")
      }
      return BasketSoldOutItemsDialogFragmentArgs(areAllProductsSoldOut)
    }
  }
}
