/*
 * Navigation direction from the account screen to the feature-not-available screen, carrying one
 * required FeatureNotImplementedType. The arguments getter chooses the Bundle method by checking
 * at runtime which serialisation interface the type implements. Equality and hashing follow that
 * single value.
 */
package app.account.nav

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import de.galronia.app.R
import de.galronia.app.common.featurenotimplemented.FeatureNotImplementedType
import java.io.Serializable

class ActionAccountToFeatureNotAvailable(
    val featureNotImplementedType: FeatureNotImplementedType
) : NavDirections {
    override val arguments: Bundle get() {
        val result = Bundle()
        // Parcelable is preferred when available; the cast cannot fail because the class check has
        // just passed.
        if (Parcelable::class.java.isAssignableFrom(FeatureNotImplementedType::class.java)) {
            result.putParcelable(
                "featureNotImplementedType",
                this.featureNotImplementedType as Parcelable
            )
        } else {
            // A type with neither interface cannot be stored, so reading arguments throws instead
            // of dropping the value. Kotlin enums implement Serializable through java.lang.Enum,
            // so an enum reaches putSerializable.
            if (!Serializable::class.java.isAssignableFrom(FeatureNotImplementedType::class.java)) {
                throw UnsupportedOperationException(
                    FeatureNotImplementedType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            result.putSerializable(
                "featureNotImplementedType",
                this.featureNotImplementedType as Serializable
            )
        }
        return result
    }

    override val actionId: Int get() {
        return R.id.action_accountFragment_to_featureNotAvailableFragment
    }

    /**
     * Instances are equal when their types are equal, which stays consistent with hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ActionAccountToFeatureNotAvailable) {
            return false
        } else {
            return this.featureNotImplementedType == other.featureNotImplementedType
        }
    }

    override fun hashCode(): Int {
        return this.featureNotImplementedType.hashCode()
    }

    override fun toString(): String {
        return "ActionAccountFragmentToFeatureNotAvailableFragment(featureNotImplementedType=" + this.featureNotImplementedType + ")"
    }
}
