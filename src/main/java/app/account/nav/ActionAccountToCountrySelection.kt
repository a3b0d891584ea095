/*
 * Navigation direction from the account screen to the country selection dialog. It takes no
 * constructor arguments and always passes isForFirstAppRun as false.
 */
package app.account.nav

import androidx.navigation.NavDirections
import android.os.Bundle
import de.galronia.app.R

class ActionAccountToCountrySelection() : NavDirections {
    /**
     * Built anew on every read; the dialog receives only the one boolean.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putBoolean(
            "isForFirstAppRun",
            false
        )
        return result
    }

    override val actionId: Int get() {
        return R.id.action_accountFragment_to_countrySelectionDialogFragment
    }

    /**
     * Instances hold no state, so every instance equals every other. hashCode is the constant
     * false.hashCode(), which is 1237.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ActionAccountToCountrySelection) {
            return false
        } else {
            return true
        }
    }

    override fun hashCode(): Int {
        return false.hashCode()
    }

    override fun toString(): String {
        return "ActionAccountFragmentToCountrySelectionDialogFragment(isForFirstAppRun=false)"
    }
}
