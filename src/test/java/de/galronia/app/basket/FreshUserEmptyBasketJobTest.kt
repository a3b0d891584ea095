package de.galronia.app.basket

import android.view.View
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.startApp
import org.junit.Assert.assertTrue
import org.junit.Test

/** A fresh user (no basket stored) opens the Basket tab: the empty basket, not a spinner for ever. */
class FreshUserEmptyBasketJobTest : StandInAppTest() {
    @Test
    fun aFreshUserSeesTheEmptyBasket() {
        val activity = startApp().get()
        activity.findViewById<View>(R.id.bottom_bar_cart).performClick()
        val empty = { (activity.navHost!!.childFragmentManager.primaryNavigationFragment as? BasketFragment)?.view?.findViewById<View>(R.id.group_empty) }
        Screen.await { empty()?.isShown == true }
        assertTrue(Screen.visibleText(empty()!!).toString(), activity.getString(R.string.basket_empty_title) in Screen.visibleText(empty()!!))
    }
}
