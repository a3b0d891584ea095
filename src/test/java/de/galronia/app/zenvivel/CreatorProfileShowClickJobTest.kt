/*
 * A job test in which the shop is started with TrackStreamingEventUseCase rebound to a recording
 * TrackingRepository, the creator profile is opened by Id and the recorded show is tapped. It then
 * checks that the first tracked ElementClick carries only the tapped show and the creator's
 * profile screen.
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
import de.galronia.app.dynamiccontent.clickText
import de.galronia.app.dynamiccontent.startShop
import de.galronia.app.dynamiccontent.startShopKoin
import de.galronia.app.zenvivel.creatorprofile.model.CreatorIdentifier
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.dsl.module
import tracking.TrackingRepository

/** A show's tap on the creator profile is tracked as a click of its list, with the creator's name as the screen. */
class CreatorProfileShowClickJobTest : ShopPageTest() {
    @Test
    fun aShowsTapIsTrackedAsAClick() {
        val tracking = RecordingFake(TrackingRepository::class.java)
        // Loaded before startShop, so the profile resolves the recording use case.
        startShopKoin().loadModules(listOf(module { factory { TrackStreamingEventUseCase(tracking.instance) } }), allowOverride = true)
        val controller = startShop()
        controller.get().navController!!.navigate(CreatorProfileAction(CreatorIdentifier.Id("5f0c1a2e-7b3d-4c1a-9e2f-0a1b2c3d4e51")))
        // The window's decor view covers the whole activity, so both the text search and the click
        // reach the composed profile.
        val decor = controller.get().window.decorView
        // Clicking before the row is composed would miss, so the recorded show's title is awaited
        // first.
        await { de.galronia.app.Screen.visibleText(decor).firstOrNull { it == "Decken für kalte Tage" } }

        clickText(decor, "Decken für kalte Tage")
        // Takes the first trackStreamingEvents call whose argument 1 is an ElementClick and
        // destructures its first two arguments into the shows list and the click event.
        val (shows, click) = await { tracking.called("trackStreamingEvents").firstOrNull { it.second[1] is StreamingTrackingEventType.ShowList.ElementClick }?.second }
        // Only the tapped show, sh-3, is in the click's list, not the profile's other shows.
        assertEquals(listOf("sh-3"), (shows as List<*>).map { (it as StreamingTrackingEventInformation.ShowList).show.id })
        assertEquals(Screen.CreatorProfile("Kochen mit Lena"), (click as StreamingTrackingEventType.ShowList.ElementClick).screen)
        // Ends the activity so its work stops before the next test.
        controller.pause().stop().destroy()
    }
}
