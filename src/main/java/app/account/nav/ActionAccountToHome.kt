/*
 * Navigation direction from the account screen to the home screen. It carries the
 * isOpenFromAccount flag from the caller and always a null destinationTab.
 */
package app.account.nav

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import de.galronia.app.R
import de.galronia.app.home.model.HomeTabType
import java.io.Serializable

class ActionAccountToHome(
    val isOpenFromAccount: Boolean
) : NavDirections {
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putBoolean(
            "isOpenFromAccount",
            this.isOpenFromAccount
        )
        // destinationTab is written as null through whichever interface HomeTabType implements. If
        // it implements neither, the key is simply not written and no exception is thrown.
        if (Parcelable::class.java.isAssignableFrom(HomeTabType::class.java)) {
            result.putParcelable(
                "destinationTab",
                null
            )
        } else if (Serializable::class.java.isAssignableFrom(HomeTabType::class.java)) {
            result.putSerializable(
                "destinationTab",
                null
            )
        }
        return result
    }

    override val actionId: Int get() {
        return R.id.action_accountFragment_to_HomeFragment
    }


    /**
     * Only isOpenFromAccount is compared, because destinationTab is null in every instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is ActionAccountToHome) {
                return false
            }

            return this.isOpenFromAccount == other.isOpenFromAccount
        }
        return true
    }

    override fun hashCode(): Int {
        // The null tab contributes nothing, so the hash is isOpenFromAccount.hashCode() * 31. For
        // example, true gives 1231 * 31 = 38161.
        var result = this.isOpenFromAccount.hashCode() * 31
        return result
    }

    override fun toString(): String {
        return "ActionAccountFragmentToHomeFragment(isOpenFromAccount=" + this.isOpenFromAccount + ", destinationTab=null)"
    }
}
