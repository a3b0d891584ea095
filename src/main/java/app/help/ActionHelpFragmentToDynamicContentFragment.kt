/*
 * Navigation action from the help screen to the dynamic content screen. It passes a page name and
 * title in a Bundle, together with fixed values for the other arguments.
 */
package app.help

import android.os.Bundle
import androidx.navigation.NavDirections
import de.galronia.app.R

data class ActionHelpFragmentToDynamicContentFragment(
    val pageName: String?,
    val title: String?,
) : NavDirections {
    /**
     * Not a constructor parameter, so the generated equals and copy ignore it; its value is always
     * -1.
     */
    val dateMillis: Long = -1L

    override val actionId: Int = R.id.action_helpFragment_to_dynamicContentFragment

    override val arguments: Bundle
        get() {
            // A new Bundle is built on every read, so changing one returned Bundle does not affect
            // later reads.
            val bundle = Bundle()
            bundle.putString("contentId", null)
            bundle.putString("pageName", pageName)
            bundle.putString("title", title)
            bundle.putLong("dateMillis", dateMillis)
            bundle.putBoolean("asDialog", false)
            return bundle
        }

    // contentId is always null and asDialog always false, but both still take part in hashing and printing
    override fun hashCode(): Int {
        var result = pageName?.hashCode() ?: 0
        result = result * 31 + (title?.hashCode() ?: 0)
        result = result * 31 + dateMillis.hashCode()
        return result * 31 + false.hashCode()
    }

    override fun toString(): String =
        "ActionHelpFragmentToDynamicContentFragment(contentId=null, pageName=$pageName, title=$title, " +
            "dateMillis=$dateMillis, asDialog=false)"
}
