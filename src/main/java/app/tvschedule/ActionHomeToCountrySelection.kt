/*
 * Describes the navigation action from home to the country selection dialog. Its single argument,
 * isForFirstAppRun, is always true, so every instance compares equal and hashes to 1231.
 */
package app.tvschedule

import android.os.Bundle
import androidx.navigation.NavDirections
import de.galronia.app.R

class ActionHomeToCountrySelection : NavDirections {
    public override val arguments: Bundle get() {
        val result = Bundle()
        result.putBoolean("isForFirstAppRun", true)
        return result
    }
    public override val actionId: Int get() = R.id.actionHomeFragmentToCountrySelectionDialogFragment
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionHomeToCountrySelection) return false
        return true
    }
    public override fun hashCode(): Int {
        var result = 0
        // The result is true.hashCode(), which is 1231, because the running value starts at 0.
        result = 31 * result + (true.hashCode())
        return result
    }
    public override fun toString(): String = "ActionHomeFragmentToCountrySelectionDialogFragment(" +
            "isForFirstAppRun=" + true + ")"
}
