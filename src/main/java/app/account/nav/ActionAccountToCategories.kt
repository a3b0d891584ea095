/*
 * Navigation direction from the account screen to the categories screen that takes no constructor
 * arguments; both Bundle flags are fixed to true.
 */
package app.account.nav

import androidx.navigation.NavDirections
import android.os.Bundle
import de.galronia.app.R

class ActionAccountToCategories : NavDirections {
    /**
     * A new Bundle is built on every read, so a caller may change it without affecting later
     * navigations.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putBoolean(
            "isScreenTracked",
            true
        )
        result.putBoolean(
            "isOpenFromAccount",
            true
        )
        return result
    }

    override val actionId: Int get() {
        return R.id.action_accountFragment_to_categoriesFragment
    }

    /**
     * Instances hold no state, so any two are equal. hashCode returns a matching constant: 1231 *
     * 31 + 1231 = 39392.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ActionAccountToCategories) {
            return false
        } else {
            return true
        }
    }

    override fun hashCode(): Int {
        var result = true.hashCode()
        return result * 31 + true.hashCode()
    }

    override fun toString(): String {
        return "ActionAccountFragmentToCategoriesFragment(isOpenFromAccount=true, isScreenTracked=true)"
    }
}
