/*
 * Carries the two arguments of the global navigation action to the add-to-basket recommendations
 * dialog. It packs them into a Bundle under fixed string keys, and two directions compare equal
 * when both values match.
 */
package app.di6

import android.os.Bundle
import de.galronia.app.R
import androidx.navigation.NavDirections

class AddToBasketRecommendationsDialogDirections(
    val variantSku: Long,
    val imageProductUrl: String,
) : NavDirections {
    override val arguments: Bundle
        get() {
        // Each read of arguments builds a new Bundle, so callers never share or change one
        // another's copy.
        val result = Bundle()
        result.putLong("variantSku", this.variantSku)
        result.putString("imageProductUrl", this.imageProductUrl)
        return result
    }

    override val actionId: Int
        get() = R.id.actionGlobalAddToBasketRecommendationsDialogFragment

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true

        }
        if (other !is AddToBasketRecommendationsDialogDirections) {
            return false
        }

        val otherDirections: AddToBasketRecommendationsDialogDirections = other

        if (this.variantSku != otherDirections.variantSku) {
            return false
        }
        if (this.imageProductUrl != otherDirections.imageProductUrl) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Computes 31 * variantSku.hashCode() + imageProductUrl.hashCode(). For example,
        // variantSku 1 hashes to 1, giving 31 plus the URL's hash. Directions that are equal by
        // equals therefore always hash the same.
        val i: Int = (this.variantSku.hashCode() * 31)

        return i + this.imageProductUrl.hashCode()
    }

    override fun toString(): String {
        return "ActionGlobalAddToBasketRecommendationsDialogFragment(" + "variantSku=" + this.variantSku + ", imageProductUrl=" + this.imageProductUrl + ")"
    }
}
