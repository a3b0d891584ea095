/*
 * Describes the navigation action from the checkout pager to a dynamic content page, with every
 * argument fixed. arguments writes the same five values on each call. hashCode and toString mirror
 * those constants and equals only checks the type, so any two instances compare equal.
 */
package app.tvschedule

import android.os.Bundle
import androidx.navigation.NavDirections
import de.galronia.app.R

class ActionCheckoutViewPagerToDynamicContent : NavDirections {
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("pageName", "AGB")
        // Null strings are still written, so these keys are present in the Bundle holding null
        // rather than absent.
        result.putString("contentId", null)
        result.putString("title", null)
        result.putLong("dateMillis", -1L)
        result.putBoolean("asDialog", false)
        return result
    }
    override val actionId: Int get() = R.id.actionCheckoutViewPagerFragmentToDynamicContentFragmentCheckout
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionCheckoutViewPagerToDynamicContent) return false
        return true
    }
    override fun hashCode(): Int {
        var _result = 0
        _result = 31 * _result + ("AGB".hashCode())
        // A null field adds nothing. These steps only multiply the running hash by 31 so that the
        // later fields keep their positions.
        _result = 31 * _result // contentId is null
        _result = 31 * _result // title is null
        _result = 31 * _result + ((-1L).hashCode())
        _result = 31 * _result + (false.hashCode())
        return _result
    }
    override fun toString(): String {
        return "ActionCheckoutViewPagerFragmentToDynamicContentFragmentCheckout(" +
                "pageName=AGB, " +
                "contentId=null, " +
                "title=null, " +
                "dateMillis=-1, " +
                "asDialog=false" +
                ")"
    }
}
