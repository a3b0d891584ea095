/*
 * Runs the whole app with the first-order free-shipping flag answered true and a logged-in basket
 * holding one product. The test opens the Basket tab from the bottom bar and follows the link
 * inside the banner text. It then waits for the dialog fragment in the nav host, checks its title
 * and closes it with its button. The finally block tears down the activity, basket, session and
 * Koin even when an assertion fails.
 */
package de.galronia.app.basket

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.startApp
import de.galronia.app.domain.testing.RecordingFake
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import remoteconfig.IsFreeShippingOnTheFirstOrderEnabledUseCase
import remoteconfig.RemoteConfigRepository

/** With free shipping on the first order on, the basket's banner link opens its conditions dialog, whose button closes it. */
class FreeShippingConditionsJobTest : StandInAppTest() {
    @Test
    fun theBannersConditionsLinkOpensTheFreeShippingDialog() {
        val koin = GlobalContext.get()
        val remoteConfig = RecordingFake(RemoteConfigRepository::class.java, answers = mapOf("isFreeShippingOnTheFirstOrderEnabled" to true))
        // This is loaded before startApp so that the app reads the faked flag.
        koin.loadModules(listOf(module { factory { IsFreeShippingOnTheFirstOrderEnabledUseCase(remoteConfig.instance) } }), allowOverride = true)
        annasBasket(koin)
        val controller = startApp()
        try {
            val activity = controller.get()
            activity.findViewById<android.view.View>(R.id.bottom_bar_cart).performClick()
            // These are lambdas rather than values because the fragment list and banner view
            // change while the tab loads, and each await must read them anew.
            val fragments = { activity.navHost!!.childFragmentManager.fragments }
            val banner = { fragments().filterIsInstance<BasketFragment>().firstOrNull()?.view?.findViewById<TextView>(R.id.text_free_shipping_banner) }
            Screen.await { banner()?.isShown == true }
            val link = banner()!!.text as Spanned
            // The link is a ClickableSpan in the banner's Spanned text, so it is clicked directly.
            // single() fails if the text holds no link or more than one.
            link.getSpans(0, link.length, ClickableSpan::class.java).single().onClick(banner()!!)

            Screen.await { fragments().any { it is FreeShippingOnFirstOrderDialogFragment } }
            val dialog = fragments().filterIsInstance<FreeShippingOnFirstOrderDialogFragment>().single()
            assertTrue(Screen.visibleText(dialog.requireView()).toString(), activity.getString(R.string.shop_free_shipping_title) in Screen.visibleText(dialog.requireView()))
            dialog.binding!!.closeButton.performClick()
            Screen.await { fragments().none { it is FreeShippingOnFirstOrderDialogFragment } }
            assertTrue(fragments().none { it is FreeShippingOnFirstOrderDialogFragment })
        } finally {
            endBasketTest(koin, controller)
        }
    }
}
