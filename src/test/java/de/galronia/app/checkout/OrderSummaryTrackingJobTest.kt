/*
 * Replaces TrackScreenUseCase in Koin with one whose tracking repository is a RecordingFake. It
 * then opens the checkout on Anna's basket and waits until a recorded trackScreen call carries
 * Screen.OrderOverview.
 */
package de.galronia.app.checkout

import app.tracking2.ScreenTrackingInfo
import de.galronia.app.Screen.awaitValue
import de.galronia.app.basket.annasBasket
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import tracking.TrackingRepository

/** The order summary the checkout opens on tracks its screen view as the order overview; only the tracking sink is recorded. */
@RunWith(RobolectricTestRunner::class)
class OrderSummaryTrackingJobTest : CheckoutPagerTest() {
    @Test
    fun theShownOrderSummaryIsTrackedAsTheOrderOverview() {
        val tracking = RecordingFake(TrackingRepository::class.java)
        // The override is loaded before startCheckout, so the summary resolves the use case backed
        // by the fake; the other two constructor arguments still come from Koin.
        koin.loadModules(listOf(module { factory { TrackScreenUseCase(tracking.instance, get(), get()) } }), allowOverride = true)
        annasBasket(koin)
        startCheckout()

        // awaitValue waits for a non-null value, and takeIf gives null until OrderOverview is
        // among the tracked screens, so earlier screen views don't end the wait; each call's
        // single argument is cast to ScreenTrackingInfo.
        awaitValue { tracking.called("trackScreen").map { (it.second.single() as ScreenTrackingInfo).screen }.takeIf { Screen.OrderOverview in it } }
    }
}
