/*
 * Navigation action to the variant dimension dialog that carries one VariantDimensionNavArgs
 * value. That value is packed into a new Bundle under the key "variantDimensionNavArgs" each time
 * arguments is read. Equality and hashing depend only on that value, so actions with equal args
 * are interchangeable as map keys or in comparisons.
 */
package app.di6

import android.os.Bundle
import de.galronia.app.R
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.galronia.app.product.detail.model.VariantDimensionNavArgs
import java.io.Serializable

class VariantDimensionDialogAction(
  val variantDimensionNavArgs: VariantDimensionNavArgs
) : NavDirections {
  override val actionId: Int =
      R.id.action_global_VariantDimensionDialogFragment
  override val arguments: Bundle
    get() {
      val result = Bundle()
      // Parcelable wins over Serializable when the args type implements both. The check runs on
      // the declared type, so the cast below cannot fail for a value of that type.
      if (Parcelable::class.java.isAssignableFrom(VariantDimensionNavArgs::class.java)) {
        result.putParcelable("variantDimensionNavArgs", this.variantDimensionNavArgs as
            Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(VariantDimensionNavArgs::class.java)) {
        result.putSerializable("variantDimensionNavArgs", this.variantDimensionNavArgs as
            Serializable)
      } else {
        throw UnsupportedOperationException(VariantDimensionNavArgs::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VariantDimensionDialogAction) return false
    if (this.variantDimensionNavArgs != other.variantDimensionNavArgs) return false
    return true
  }

  public override fun hashCode(): Int = this.variantDimensionNavArgs.hashCode()

  public override fun toString(): String = ("ActionGlobalVariantDimensionDialogFragment(" +
      "variantDimensionNavArgs=" + variantDimensionNavArgs + ")")
}
