/*
 * Starts the app on a show link and waits for the activity it launches, checking that it is
 * RecordedShowPlayerActivity and that its show parameter carries the id from the link.
 */
package de.galronia.app.deeplink

import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.startApp
import de.galronia.app.zenvivel.player.activity.RecordedShowPlayerActivity
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** A "shows" link opens the show's player (MainViewModel fetches the show; MainActivity collects it). */
class StreamLinksJobTest : StandInAppTest() {

    @Test
    fun aShowLinkOpensTheShowsPlayer() {
        val controller = startApp("https://www.shop.example/shows/sh-3")
        val activity = controller.get()

        // nextStartedActivity is null until the activity starts one, so the wait polls until the
        // player intent appears.
        val player = Screen.awaitValue { shadowOf(activity).nextStartedActivity }
        assertEquals(RecordedShowPlayerActivity::class.java.name, player.component?.className)
        assertEquals("sh-3", player.getParcelableExtra<StreamShowNavigationParameter>("show_information_extra")!!.id)

        controller.pause().stop().destroy()
    }
}
