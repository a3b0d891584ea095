/*
 * A job test in which the shop is started with TrackStreamingEventUseCase rebound to a recording
 * TrackingRepository, then the creator profile is opened by Id. It then waits until the recorded
 * show-list element views for the creator's screen cover both of the creator's shows.
 */
package de.galronia.app.zenvivel

import app.di6.CreatorProfileAction
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventInformation
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import de.galronia.app.domain.tracking.streaming.usecase.TrackStreamingEventUseCase
import de.galronia.app.dynamiccontent.ShopPageTest
import de.galronia.app.dynamiccontent.await
import de.galronia.app.dynamiccontent.startShop
import de.galronia.app.dynamiccontent.startShopKoin
import de.galronia.app.zenvivel.creatorprofile.model.CreatorIdentifier
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.dsl.module
import tracking.TrackingRepository

/** The creator profile's show rows in view are tracked as seen, with the creator's name as the screen. */
class CreatorProfileSeenShowsJobTest : ShopPageTest() {
    @Test
    fun theShowsInViewAreTrackedAsSeen() {
        val tracking = RecordingFake(TrackingRepository::class.java)
        // allowOverride replaces the app's binding; it is loaded before startShop, so the screen
        // built afterwards resolves a use case over the recorder.
        startShopKoin().loadModules(listOf(module { factory { TrackStreamingEventUseCase(tracking.instance) } }), allowOverride = true)
        val controller = startShop()
        controller.get().navController!!.navigate(CreatorProfileAction(CreatorIdentifier.Id("5f0c1a2e-7b3d-4c1a-9e2f-0a1b2c3d4e51")))

        // In each recorded trackStreamingEvents call, argument 1 is the event type, filtered to
        // ElementView with the creator's screen. Argument 0 is the list of ShowList entries,
        // flattened to show ids.
        fun seen() = tracking.called("trackStreamingEvents").filter { (it.second[1] as? StreamingTrackingEventType.ShowList.ElementView)?.screen == Screen.CreatorProfile("Kochen mit Lena") }
            .flatMap { it.second[0] as List<*> }.map { (it as StreamingTrackingEventInformation.ShowList).show.id }
        // the live show (sh-1) and the recorded one (sh-3)
        assertEquals(setOf("sh-1", "sh-3"), await { seen().toSet().takeIf { it.size >= 2 } })
        // Tears the activity down so its work stops before the next test.
        controller.pause().stop().destroy()
    }
}
