package de.galronia.app.chat

import androidx.lifecycle.lifecycleScope
import com.ixbefen.corelib.player.manager.PlayerManager
import de.galronia.app.HseApplication
import de.galronia.app.home.model.HomeTabType
import de.galronia.app.zenvivel.feed.StreamsFeedFragment
import de.galronia.app.zenvivel.feed.StreamsFeedViewModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedItemUiModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiState
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.annotation.Config
import de.galronia.app.Screen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
        // The IVS renderer needs its native library: the player runs on the renderer's stand-in.
        loadKoinModules(module { factory<PlayerManager> { stubs.player.StandInPlayerManager() } })
        val (controller, page) = de.galronia.app.home.openHomePage(HomeTabType.Stream.position)
        val feed = page as StreamsFeedFragment
        val viewModel = (StreamsFeedFragment::class.java.getDeclaredField("streamsViewModel\$delegate")
            .apply { isAccessible = true }.get(feed) as Lazy<*>).value as StreamsFeedViewModel
        var recorded: de.galronia.app.zenvivel.common.model.FeedShowUiModel.Recorded? = null
        Screen.await(60_000) {
            recorded = ((viewModel.uiState.value as? StreamsFeedUiState.Complete)?.uiModels
                ?.firstOrNull { it is StreamsFeedItemUiModel.RecordedShows } as? StreamsFeedItemUiModel.RecordedShows)?.shows?.firstOrNull()
            recorded != null
        }
        // The card is not laid out in the pager under Robolectric: its click goes to the page's handler.
        StreamsFeedFragment::class.java.declaredMethods.first { it.name == "handleClickEvent" }.apply { isAccessible = true }
            .invoke(feed, StreamsFeedUiEvent.ClickEvent.ShowClicked(recorded!!), feed.lifecycleScope, null)
        var started: android.content.Intent? = null
        Screen.await(60_000) { started = shadowOf(controller.get().application).nextStartedActivity; started != null }
        @Suppress("UNCHECKED_CAST")
        val player = Robolectric.buildActivity(Class.forName(started!!.component!!.className) as Class<android.app.Activity>, started).setup()
        val root = player.get().window.decorView
        val reaction = "\uD83D\uDC4F"
        Screen.await(60_000) { Screen.visibleText(root).contains(reaction) }
        assertTrue(Screen.visibleText(root).toString(), Screen.visibleText(root).contains(reaction))
        player.pause().stop().destroy()
        controller.pause().stop().destroy()
        stopKoin()
    }
}
