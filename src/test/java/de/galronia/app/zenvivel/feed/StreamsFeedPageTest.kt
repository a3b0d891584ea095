package de.galronia.app.zenvivel.feed

import de.galronia.app.HseApplication
import de.galronia.app.home.model.HomeTabType
import de.galronia.app.zenvivel.feed.model.StreamsFeedItemUiModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiState
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Home's Stream page: the running app shows the stand-in's live, upcoming and recorded streams. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HseApplication::class)
class StreamsFeedPageTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() { stubs.backend.BackendStandIn.start() }
    }

    @After fun tearDown() = stopKoin()

    @Test
    fun streamPageShowsTheStandInsStreams() {
        val (controller, page) = de.galronia.app.home.openHomePage(HomeTabType.Stream.position)
        assertTrue(page.toString(), page is StreamsFeedFragment)
        val viewModel = (StreamsFeedFragment::class.java.getDeclaredField("streamsViewModel\$delegate")
            .apply { isAccessible = true }.get(page) as Lazy<*>).value as StreamsFeedViewModel

        val titles = listOf("Pfannen-Special live", "Serum-Check", "Decken für kalte Tage")
        var shown = emptyList<String>()
        for (i in 0 until 100) {
            val state = viewModel.uiState.value
            if (state is StreamsFeedUiState.Complete) {
                shown = state.uiModels.flatMap { item ->
                    when (item) {
                        is StreamsFeedItemUiModel.LiveShow -> listOf(item.show)
                        is StreamsFeedItemUiModel.UpcomingShowsCarouselItems -> item.shows
                        is StreamsFeedItemUiModel.RecordedShows -> item.shows
                        else -> emptyList()
                    }
                }.map { it.profile.showTitle }
                if (shown.containsAll(titles)) break
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertTrue("${viewModel.uiState.value} $shown", shown.containsAll(titles))
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }
}
