package de.galronia.app.zenvivel.player

import de.galronia.app.Screen
import de.galronia.app.zenvivel.player.activity.RecordedShowPlayerActivity
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** E2: a recorded show's tap on Home's Stream page opens the show player, which plays it (a view in the show's statistics) and shows its title and products. */
class ShowPlayerJobTest : StreamPagePlayerTest() {
    @Test
    fun showTapOnTheStreamPageOpensThePlayerWithTheShow() {
        val (controller, show, started) = tapStreamPageShow(pick = firstRecordedShow)
        assertEquals(RecordedShowPlayerActivity::class.java.name, started.component!!.className)
        @Suppress("DEPRECATION")
        val parameter = started.getParcelableExtra<StreamShowNavigationParameter>("show_information_extra")!!
        assertEquals(show.id, parameter.id)

        val player = Robolectric.buildActivity(RecordedShowPlayerActivity::class.java, started).setup()
        val root = player.get().window.decorView
        Screen.await(60_000) { Screen.visibleText(root).contains(show.profile.showTitle) }
        assertTrue(Screen.visibleText(root).toString(), Screen.visibleText(root).contains(show.profile.showTitle))
        // Played, the show counts a view in the shop's stream statistics (hbs/views).
        Screen.await(60_000) { stubs.backend.BackendStandIn.shared().shop.statsOf(show.id)[1] == 1 }
        assertEquals(1, stubs.backend.BackendStandIn.shared().shop.statsOf(show.id)[1])
        // The show's product from the stand-in, behind the products button.
        Screen.await(60_000) { Screen.visibleText(root).contains("Produkte (1)") }
        assertTrue(Screen.visibleText(root).toString(), Screen.visibleText(root).contains("Produkte (1)"))
        player.pause().stop().destroy()
        controller.pause().stop().destroy()
    }
}
