package de.galronia.app.zenvivel.player

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.ixbefen.corelib.player.manager.PlayerManager
import de.galronia.app.HseApplication
import de.galronia.app.Screen
import de.galronia.app.home.model.HomeTabType
import de.galronia.app.main.MainActivity
import de.galronia.app.zenvivel.feed.StreamsFeedFragment
import de.galronia.app.zenvivel.feed.StreamsFeedViewModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedItemUiModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiState
import de.galronia.app.zenvivel.player.activity.RecordedShowPlayerActivity
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** E2: a recorded show's tap on Home's Stream page opens the show player, which plays it and shows its title and products. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HseApplication::class)
class ShowPlayerJobTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() { stubs.backend.BackendStandIn.start() }
    }

    @After fun tearDown() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        stopKoin()
    }

    @Test
    fun showTapOnTheStreamPageOpensThePlayerWithTheShow() {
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
        val show = recorded!!
        // The pager's page has no height under Robolectric, so the card is not laid out: its click event
        // goes to the page's click handler the card calls (the sheet is unused here).
        StreamsFeedFragment::class.java.declaredMethods.first { it.name == "handleClickEvent" }.apply { isAccessible = true }
            .invoke(feed, StreamsFeedUiEvent.ClickEvent.ShowClicked(show), feed.lifecycleScope, null)

        val app = shadowOf(controller.get().application)
        var started: Intent? = null
        Screen.await(60_000) { started = app.nextStartedActivity; started != null }
        assertEquals(RecordedShowPlayerActivity::class.java.name, started!!.component!!.className)
        @Suppress("DEPRECATION")
        val parameter = started!!.getParcelableExtra<StreamShowNavigationParameter>("show_information_extra")!!
        assertEquals(show.id, parameter.id)

        val player = Robolectric.buildActivity(RecordedShowPlayerActivity::class.java, started).setup()
        val root = player.get().window.decorView
        Screen.await(60_000) { Screen.visibleText(root).contains(show.profile.showTitle) }
        assertTrue(Screen.visibleText(root).toString(), Screen.visibleText(root).contains(show.profile.showTitle))
        // The show's product from the stand-in, behind the products button.
        Screen.await(60_000) { Screen.visibleText(root).contains("Produkte (1)") }
        assertTrue(Screen.visibleText(root).toString(), Screen.visibleText(root).contains("Produkte (1)"))
        player.pause().stop().destroy()
        controller.pause().stop().destroy()
    }
}
