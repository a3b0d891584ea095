package de.galronia.app.deeplink

import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.startApp
import org.junit.Assert.assertFalse
import org.junit.Test

/** A "shows" link without a show selects Home's Stream page; its live show's follow button reads "Follow", not the state's name. */
class ShowsLinkFollowLabelJobTest : StandInAppTest() {

    @Test
    fun aShowsLinkOpensTheStreamPageWithFollowLabels() {
        val controller = startApp("https://www.shop.example/shows")
        val text = Screen.awaitValue { Screen.visibleText(controller.get().window.decorView).takeIf { "Pfannen-Special live" in it && "Follow" in it } }
        assertFalse(text.toString(), "Unfollowed" in text)
        controller.pause().stop().destroy()
    }
}
