package de.galronia.app.dynamiccontent

import app.tracking2.ScreenTrackingInfo
import de.galronia.app.Screen as Shown
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.PromotionEntry
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.TrackInternalPromotionClickEventUseCase
import de.galronia.app.domain.tracking.home.TrackDynamicContentScreenImpressionEventUseCase
import de.galronia.app.domain.tracking.post.PostTrackingUseCase
import de.galronia.app.domain.tracking.post.model.PostTrackingEvent
import de.galronia.app.domain.tracking.screen.Screen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.dsl.module
import tracking.TrackingRepository

/**
 * The Shop page, as it is shown, is tracked: its screen view (on resume) and the posts carousel's
 * visible posts and a tapped post, and a tapped banner (which still opens its page). Only the tracking sink of the
 * three use cases is recorded.
 */
class DashboardTrackingJobTest : ShopPageTest() {
    @Test
    fun theShownShopPageTracksItsScreenViewVisiblePostsAndATappedBannerThatOpensItsPage() {
        val koin = startShopKoin()
        val tracking = RecordingFake(TrackingRepository::class.java)
        koin.loadModules(listOf(module {
            factory { TrackDynamicContentScreenImpressionEventUseCase(tracking.instance, get(), get()) }
            factory { PostTrackingUseCase(tracking.instance) }
            factory { TrackInternalPromotionClickEventUseCase(tracking.instance) }
        }), allowOverride = true)
        val controller = startShop()

        val screen = await { tracking.called("trackScreen").firstOrNull()?.second?.single() as? ScreenTrackingInfo }
        assertEquals(Screen.DashboardShop, screen.screen)
        await { tracking.called("trackPostEvent").map { it.second.single() }.filterIsInstance<PostTrackingEvent.PostListViewEvent>().firstOrNull() }

        val root = controller.get().window.decorView
        // A tapped post (po-2, the row's second) is tracked as a click on the posts list; back to the page.
        await { "Drei Tropfen am Abend".takeIf { it in Shown.visibleText(root) } }
        clickText(root, "Drei Tropfen am Abend")
        val post = await { tracking.called("trackPostEvent").map { it.second.single() }.filterIsInstance<PostTrackingEvent.PostListClickEvent>().firstOrNull() }
        assertEquals(listOf("po-2", 3), listOf(post.postAndCreatorTrackingInfo.postTrackingInfo.postId, post.postsCount))
        controller.get().onBackPressedDispatcher.onBackPressed()
        await { "Jetzt entdecken".takeIf { it in Shown.visibleText(root) } }
        clickText(root, "Jetzt entdecken")
        val click = await { tracking.called("trackInternalPromotionClick").firstOrNull()?.second?.single() as? PromotionEntry.Default }
        assertEquals(Screen.DashboardShop, click.originScreen)
        await { "Warme Angebote für kalte Tage".takeIf { it in Shown.visibleText(root) } }
        controller.pause().stop().destroy()
    }
}
