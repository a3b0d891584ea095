package de.galronia.app.deeplink

import android.content.Intent
import android.net.Uri
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.main.MainActivity
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/** An "entry" link opens the content page by its entry id (page-dashboard); its title ("Angebote", no page's title) only labels it. */
class EntryLinkJobTest : StandInAppTest() {

    @Test
    fun anEntryLinkOpensThePageByItsId() {
        Screen.animationsOff()
        GlobalContext.get().get<countryusecase.SetSelectedCountryCodeUseCase>().repository.setSelectedCountryCode("DE")
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/entry/page-dashboard?title=Angebote"))).setup()
        val activity = controller.get()
        Screen.awaitValue { activity.navController?.currentDestination?.takeIf { it.id == R.id.dynamicContentFragment } }
        Screen.awaitValue { Screen.visibleText(activity.window.decorView).firstOrNull { it == "Winterdeals" } }
        controller.pause().stop().destroy()
    }
}
