package de.galronia.app.dynamiccontent

import app.tracking2.ScreenTrackingInfo
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.home.TrackDynamicContentScreenImpressionEventUseCase
import de.galronia.app.domain.tracking.post.PostTrackingUseCase
import de.galronia.app.domain.tracking.post.model.PostTrackingEvent
import de.galronia.app.domain.tracking.screen.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import tracking.TrackingRepository

/**
 * The Shop page, as it is shown, is tracked: its screen view (on resume) and the posts carousel's
 * visible posts. Only the tracking sink of the two use cases is recorded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DashboardTrackingJobTest {
    @After fun tearDown() { stopKoin() }

    @Test
    fun theShownShopPageTracksItsScreenViewAndVisiblePosts() {
        val koin = startShopKoin()
        val tracking = RecordingFake(TrackingRepository::class.java)
        koin.loadModules(listOf(module {
            factory { TrackDynamicContentScreenImpressionEventUseCase(tracking.instance, get(), get()) }
            factory { PostTrackingUseCase(tracking.instance) }
        }), allowOverride = true)
        val controller = startShop()

        val screen = await { tracking.called("trackScreen").firstOrNull()?.second?.single() as? ScreenTrackingInfo }
        assertEquals(Screen.DashboardShop, screen.screen)
        await { tracking.called("trackPostEvent").map { it.second.single() }.filterIsInstance<PostTrackingEvent.PostListViewEvent>().firstOrNull() }
        controller.pause().stop().destroy()
    }
}
