/*
 * Navigation directions from checkout confirmation to dynamic content that carry a page name and a
 * title. The arguments bundle fills the other destination arguments with fixed values: contentId
 * null, dateMillis -1 and asDialog false.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavDirections
import de.galronia.app.R

class ToDynamicContentDirections(
    private val pageName: String?,
    private val title: String?
) : NavDirections {
    override val actionId: Int = R.id.action_actionCheckoutConfirmationFragment_to_dynamicContentFragment_checkout

    /**
     * A new Bundle is built on every read, so changes to one returned bundle do not carry over to
     * the next.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("pageName", pageName)
            result.putString("contentId", null)
            result.putString("title", title)
            result.putLong("dateMillis", -1L)
            result.putBoolean("asDialog", false)
            return result
        }

    /**
     * Only pageName and title are compared because the other arguments never vary. hashCode
     * matches this: with both null it yields 1237, since (-1L).hashCode() is 0 and
     * false.hashCode() is 1237.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToDynamicContentDirections) return false
        if (pageName != other.pageName) return false
        if (title != other.title) return false
        return true
    }

    // The null contentId contributes zero, hence the 961 factor on pageName
    override fun hashCode(): Int
        = (31 * ((961 * (pageName?.hashCode() ?: 0))
        + (title?.hashCode() ?: 0)) + (-1L).hashCode()) * 31 + false.hashCode()

    override fun toString(): String = StringBuilder()
        .append("ActionCheckoutConfirmationFragmentToDynamicContentFragmentCheckout(pageName=")
        .append(pageName)
        .append(", contentId=null")
        .append(", title=")
        .append(title)
        .append(", dateMillis=-1")
        .append(", asDialog=false)")
        .toString()
}
