package de.galronia.app.basket

import app.tracking2.ScreenTrackingInfo
import de.galronia.app.Screen.await
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import tracking.TrackingRepository

/**
 * The basket screen (the app's Koin modules, BasketFragmentViewModel.trackBasketScreen) is tracked
 * as the shopping cart when it resumes; only the tracking sink of the screen use case is recorded.
 */
@RunWith(RobolectricTestRunner::class)
class BasketScreenTrackingJobTest : BasketTabTest() {
    private val tracking = RecordingFake(TrackingRepository::class.java)

    @Test
    fun theBasketTabIsTrackedAsTheShoppingCartWhenItResumes() {
        koin.loadModules(listOf(module { factory { TrackScreenUseCase(tracking.instance, get(), get()) } }), allowOverride = true)
        openBasketTab(activity)

        await { tracking.called("trackScreen").isNotEmpty() }
        assertEquals(listOf(Screen.ShoppingCart), tracking.called("trackScreen").map { (it.second.single() as ScreenTrackingInfo).screen })
    }
}
