/*
 * Carries a VariantForRenreZo as the argument of the global action to the register dialog
 * fragment, in the NavDirections form that NavController.navigate accepts. Each read of arguments
 * builds a new Bundle holding the variant under the key variantForRenreZo, not the property name,
 * and equality and hashing depend on the variant alone.
 */
package app.di6

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import de.galronia.app.R
import de.galronia.app.renrezo.model.VariantForRenreZo
import java.io.Serializable

class RegisterForRenreZoDirections(
    val variant: VariantForRenreZo
) : NavDirections {

    override val actionId: Int = R.id.action_global_registerForRenreZoDialogFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The test is on the declared class, not the instance, so every call takes the same
            // branch. Parcelable wins if the type implements both, and a Java enum would pass the
            // Serializable branch.
            if (Parcelable::class.java.isAssignableFrom(VariantForRenreZo::class.java)) {
                result.putParcelable("variantForRenreZo", variant as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(VariantForRenreZo::class.java)) {
                result.putSerializable("variantForRenreZo", variant as Serializable)
            } else {
                throw UnsupportedOperationException(VariantForRenreZo::class.java.name +
        " must implement Parcelable or Serializable or must" +
        " be an Enum.")
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as RegisterForRenreZoDirections

        if (variant != other.variant) return false

        return true
    }

    override fun hashCode(): Int {
        var result = variant.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionGlobalRegisterForRenreZoDialogFragment(variantForRenreZo=$variant)"
    }
}
