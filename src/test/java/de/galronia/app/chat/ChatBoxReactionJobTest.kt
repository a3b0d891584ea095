package de.galronia.app.chat

import de.galronia.app.HseApplication
import de.galronia.app.zenvivel.player.firstRecordedShow
import de.galronia.app.zenvivel.player.tapStreamPageShow
import org.koin.core.context.stopKoin
import org.robolectric.annotation.Config
import de.galronia.app.Screen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The chat box's reactions in the running show player: the recorded chat replays a viewer's reaction into the reaction box. */
@RunWith(RobolectricTestRunner::class)
class ChatBoxReactionJobTest {
    companion object {
        // Before the application starts, which points the chat's settings at the stand-in.
        @JvmStatic @org.junit.BeforeClass fun backend() { stubs.backend.BackendStandIn.start() }
    }

    /** The recorded show's chat replays the stand-in's reaction (two seconds in) into the running player's reaction box. */
    @Test
    @Config(application = HseApplication::class)
    fun recordedShowsReactionFloatsUpInThePlayer() {
        val (controller, _, started) = tapStreamPageShow(pick = firstRecordedShow)
        @Suppress("UNCHECKED_CAST")
        val player = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<android.app.Activity>, started).setup()
        val root = player.get().window.decorView
        val reaction = "\uD83D\uDC4F"
        Screen.await(60_000) { Screen.visibleText(root).contains(reaction) }
        assertTrue(Screen.visibleText(root).toString(), Screen.visibleText(root).contains(reaction))
        player.pause().stop().destroy()
        controller.pause().stop().destroy()
        stopKoin()
    }
}
