/*
 * Navigation action from the preview screen to the content screen that carries only a date. The
 * other arguments are always written as null or false.
 */
package app.dynamiccontent

import android.os.Bundle
import androidx.navigation.NavDirections
import de.galronia.app.R

class DynamicContentPreviewToContentAction(val dateMillis: Long) : NavDirections {
    override val actionId: Int = R.id.actionDynamicContentPreviewFragmentToDynamicContentFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Putting null still creates the key, so fromBundle finds pageName present and does
            // not throw.
            result.putString("contentId", null)
            result.putString("pageName", null)
            result.putString("title", null)
            result.putLong("dateMillis", dateMillis)
            result.putBoolean("asDialog", false)
            return result
        }

    override fun toString(): String = "ActionDynamicContentPreviewFragmentToDynamicContentFragment(contentId=null, pageName=null, title=null, dateMillis=$dateMillis, asDialog=false)"

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other is DynamicContentPreviewToContentAction -> {
                return dateMillis == other.dateMillis
            }
            else -> return false
        }
    }

    override fun hashCode(): Int {
        var result = dateMillis.hashCode()
        // Mixes in the constant asDialog value; this stays consistent with equals, which compares
        // only dateMillis.
        result = 31 * result + false.hashCode()
        return result
    }
}
