/*
 * Navigation action with the same destination id and argument key as VariantDimensionDialogAction,
 * built from one VariantDimensionNavArgs value that goes into a new Bundle on each read of
 * arguments. Because equals checks the class, an instance of this type never equals a
 * VariantDimensionDialogAction holding the same args.
 */
package app.di6

import android.os.Bundle
import de.galronia.app.R
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.galronia.app.product.detail.model.VariantDimensionNavArgs
import java.io.Serializable

class VariantDimensionDialogCopyAction(
  val variantDimensionNavArgs: VariantDimensionNavArgs
) : NavDirections {
  override val actionId: Int =
      R.id.action_global_VariantDimensionDialogFragment
  override val arguments: Bundle
    get() {
      val result = Bundle()
      // Parcelable is tried first, then Serializable. The type test uses VariantDimensionNavArgs
      // itself, so the outcome is the same for every instance.
      if (Parcelable::class.java.isAssignableFrom(VariantDimensionNavArgs::class.java)) {
        result.putParcelable("variantDimensionNavArgs", this.variantDimensionNavArgs as
            Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(VariantDimensionNavArgs::class.java)) {
        result.putSerializable("variantDimensionNavArgs", this.variantDimensionNavArgs as
            Serializable)
      } else {
        // Thrown on each read of arguments if the args type implements neither interface.
        throw UnsupportedOperationException(VariantDimensionNavArgs::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VariantDimensionDialogCopyAction) return false
    if (this.variantDimensionNavArgs != other.variantDimensionNavArgs) return false
    return true
  }

  public override fun hashCode(): Int = this.variantDimensionNavArgs.hashCode()

  public override fun toString(): String = ("ActionGlobalVariantDimensionDialogFragment(" +
      "variantDimensionNavArgs=" + variantDimensionNavArgs + ")")
}
