/*
 * Navigation direction from the account screen to the dynamic content screen, set only by an
 * optional page name. The Bundle also carries fixed entries: null contentId and title, asDialog
 * false, and a dateMillis that is always -1.
 */
package app.account.nav

import androidx.navigation.NavDirections
import android.os.Bundle
import de.galronia.app.R

class ActionAccountToDynamicContent(
    val pageName: String?
) : NavDirections {
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString(
            "contentId",
            null
        )
        // pageName may be null and is stored unchanged, because putString accepts null values.
        result.putString(
            "pageName",
            this.pageName
        )
        result.putString(
            "title",
            null
        )
        // The getter runs only after construction, so it reads the value set in init even though
        // dateMillis is declared further down.
        result.putLong(
            "dateMillis",
            this.dateMillis
        )
        result.putBoolean(
            "asDialog",
            false
        )
        return result
    }

    override val actionId: Int get() {
        return R.id.action_accountFragment_to_dynamicContent
    }

    val dateMillis: Long

    init {
        this.dateMillis = -1L
    }

    /**
     * Compares pageName first and then dateMillis; dateMillis is the same in every instance, so in
     * practice only pageName tells instances apart.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ActionAccountToDynamicContent) {
            return false
        } else {
            if (this.pageName != other.pageName) {
                return false
            } else {
                return this.dateMillis == other.dateMillis
            }
        }
    }

    override fun hashCode(): Int {
        // Folds pageName, dateMillis and the asDialog flag with factor 31, where a null pageName
        // contributes 0. For example, with pageName null: (-1L).hashCode() is 0, so the result is
        // (0 + 0) * 31 + 1237 = 1237.
        var result = (this.pageName?.hashCode() ?: 0) * 961
        result = (result + this.dateMillis.hashCode()) * 31
        return result + false.hashCode()
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("ActionAccountFragmentToDynamicContentFragment(contentId=null, pageName=").append(this.pageName).append(", title=null, dateMillis=").append(this.dateMillis).append(", asDialog=false)")
        return sb.toString()
    }
}
