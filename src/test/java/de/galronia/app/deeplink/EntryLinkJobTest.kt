package de.galronia.app.deeplink

import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.startApp
import org.junit.Test

/** An "entry" link opens the content page by its entry id (page-dashboard); its title ("Angebote", no page's title) only labels it. */
class EntryLinkJobTest : StandInAppTest() {

    @Test
    fun anEntryLinkOpensThePageByItsId() {
        val controller = startApp("https://www.shop.example/entry/page-dashboard?title=Angebote")
        val activity = controller.get()
        Screen.awaitValue { activity.navController?.currentDestination?.takeIf { it.id == R.id.dynamicContentFragment } }
        Screen.awaitValue { Screen.visibleText(activity.window.decorView).firstOrNull { it == "Winterdeals" } }
        controller.pause().stop().destroy()
    }
}
