package de.galronia.app.basket

import android.view.View
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/** A fresh user (no basket stored) opens the Basket tab: the empty basket, not a spinner for ever. */
class FreshUserEmptyBasketJobTest : StandInAppTest() {
    @Test
    fun aFreshUserSeesTheEmptyBasket() {
        Screen.animationsOff()
        GlobalContext.get().get<countryusecase.SetSelectedCountryCodeUseCase>().repository.setSelectedCountryCode("DE")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.bottom_bar_cart).performClick()
        val empty = { (activity.navHost!!.childFragmentManager.primaryNavigationFragment as? BasketFragment)?.view?.findViewById<View>(R.id.group_empty) }
        Screen.await { empty()?.isShown == true }
        assertTrue(Screen.visibleText(empty()!!).toString(), activity.getString(R.string.basket_empty_title) in Screen.visibleText(empty()!!))
    }
}
