package de.galronia.app.zenvivel.teaser

import androidx.lifecycle.lifecycleScope
import de.galronia.app.HseApplication
import de.galronia.app.Screen
import de.galronia.app.home.model.HomeTabType
import de.galronia.app.zenvivel.feed.StreamsFeedFragment
import de.galronia.app.zenvivel.feed.StreamsFeedViewModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedItemUiModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiState
import de.galronia.app.zenvivel.player.activity.LiveShowPlayerActivity
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendStandIn
import java.io.File

/** The upcoming show's teaser counts down to its start; then the show's live player opens (OnLiveTeaserStreamClick). */
@RunWith(RobolectricTestRunner::class)
@Config(application = HseApplication::class)
class TeaserCountdownEndJobTest {
    companion object {
        /** The stand-in's seed with the upcoming show (sh-2) starting a minute after the stand-in. */
        @JvmStatic @BeforeClass fun backend() {
            val seed = File.createTempFile("seed", ".json").apply { deleteOnExit() }
            // The replace needs the seed's exact text, spaces included. Without a match the show
            // keeps its 180 minutes, and no live player starts within the wait.
            seed.writeText(File("stubs/backend/seed.json").readText().replace("\"starts_in_minutes\": 180", "\"starts_in_minutes\": 1"))
            System.setProperty(BackendStandIn.PROP_SEED, seed.path)
            BackendStandIn.start()
        }
    }

    @Test
    fun theEndedCountdownOpensTheLiveShow() {
        val (controller, page) = de.galronia.app.home.openHomePage(HomeTabType.Stream.position)
        val feed = page as StreamsFeedFragment
        val viewModel = (StreamsFeedFragment::class.java.getDeclaredField("streamsViewModel\$delegate")
            .apply { isAccessible = true }.get(feed) as Lazy<*>).value as StreamsFeedViewModel
        val upcoming = Screen.awaitValue {
            (viewModel.uiState.value as? StreamsFeedUiState.Complete)?.uiModels
                ?.firstNotNullOfOrNull { (it as? StreamsFeedItemUiModel.UpcomingShowsCarouselItems)?.shows?.firstOrNull() }
        }
        // The page's card tap (the cards are not laid out under Robolectric): the teaser opens.
        StreamsFeedFragment::class.java.declaredMethods.first { it.name == "handleClickEvent" }.apply { isAccessible = true }
            .invoke(feed, StreamsFeedUiEvent.ClickEvent.UpcomingShowClicked(upcoming, 0), feed.lifecycleScope, null)

        // The teaser's countdown (laid out by visibleText) runs out; the show has started.
        val player = Screen.awaitValue {
            Screen.visibleText(controller.get().window.decorView)
            // nextStartedActivity takes each started intent off Robolectric's queue, so intents
            // for other activities are dropped and polling goes on.
            shadowOf(controller.get()).nextStartedActivity?.takeIf { it.component?.className == LiveShowPlayerActivity::class.java.name }
        }
        assertEquals(upcoming.id, player.getParcelableExtra<StreamShowNavigationParameter>("show_information_extra")!!.id)
        controller.pause().stop().destroy()
    }
}
