package de.galronia.app.deeplink

import android.content.Intent
import android.net.Uri
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.main.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/** A "shows" link without a show selects Home's Stream page; its live show's follow button reads "Follow", not the state's name. */
class ShowsLinkFollowLabelJobTest : StandInAppTest() {

    @Test
    fun aShowsLinkOpensTheStreamPageWithFollowLabels() {
        Screen.animationsOff()
        GlobalContext.get().get<countryusecase.SetSelectedCountryCodeUseCase>().repository.setSelectedCountryCode("DE")
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/shows"))).setup()
        val text = Screen.awaitValue { Screen.visibleText(controller.get().window.decorView).takeIf { "Pfannen-Special live" in it && "Follow" in it } }
        assertFalse(text.toString(), "Unfollowed" in text)
        controller.pause().stop().destroy()
    }
}
