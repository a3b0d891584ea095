/*
 * Describes navigation from the basket to the sold-out dialog, carrying one boolean.
 * BasketSoldOutItemsDialogFragmentArgs.fromBundle reads that boolean back.
 */
package app.basket.navigation

import androidx.navigation.NavDirections
import android.os.Bundle
import de.galronia.app.R

class BasketToSoldOutItemsDialogAction(
  public val allProductsSoldOut: Boolean,
) : NavDirections {
  public override val arguments: Bundle get() {
    val bundle = Bundle()
    // The key must match the one read by BasketSoldOutItemsDialogFragmentArgs.fromBundle. If it
    // differs, that reader throws IllegalArgumentException.
    bundle.putBoolean("areAllProductsSoldOut", this.allProductsSoldOut)
    return bundle
  }

  public override val actionId: Int get() = R.id.action_basketFragment_to_basketSoldOutItemsDialogFragment

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other !is BasketToSoldOutItemsDialogAction) return false
    if (this.allProductsSoldOut != other.allProductsSoldOut) return false
    return true
  }

  public override fun hashCode(): Int = allProductsSoldOut.hashCode()

  /**
   * Prints the flag under the bundle key name, not the property name.
   */
  public override fun toString(): String =
      "ActionBasketFragmentToBasketSoldOutItemsDialogFragment(areAllProductsSoldOut=${this.allProductsSoldOut})"
}
