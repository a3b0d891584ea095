/*
 * Carries a content id, page name, title and millisecond timestamp as arguments for the dynamic
 * content destination. The three strings may be null and are stored as they are.
 */
package app.di6

import android.os.Bundle
import androidx.navigation.NavDirections
import de.galronia.app.R

class DynamicContentAction(
    val dateMillis: Long,
    val contentId: String?,
    val pageName: String?,
    val title: String?,
) : NavDirections {

    override val actionId: Int = R.id.action_global_dynamicContentFragment

    override val arguments: Bundle
        get() {
        val result = Bundle()
        result.putString("contentId", this.contentId)
        result.putString("pageName", this.pageName)
        result.putString("title", this.title)
        result.putLong("dateMillis", this.dateMillis)
        // asDialog is always written as false; it is not a constructor parameter, so equals never
        // looks at it.
        result.putBoolean("asDialog", false)
        return result
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DynamicContentAction) return false
        if (contentId != other.contentId) return false
        if (pageName != other.pageName) return false
        if (title != other.title) return false
        if (dateMillis != other.dateMillis) return false
        return true
    }

    override fun hashCode(): Int {
        var result = contentId?.hashCode() ?: 0
        result = 31 * result + (pageName?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + dateMillis.hashCode()
        // The constant false contributes Boolean's hash of 1237. With all strings null and
        // dateMillis 0, every earlier step yields 0, so the result is 1237.
        result = 31 * result + false.hashCode()
        return result
    }

    override fun toString(): String = "ActionGlobalDynamicContentFragment(contentId=$contentId, pageName=$pageName, title=$title, dateMillis=$dateMillis, asDialog=false)"
}
