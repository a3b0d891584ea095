/*
 * Checks that the categories grid's visibility is tracked again after a filter change. A Koin
 * graph with recording fakes for the tracking repository and the list-view sink supplies the
 * promotion view model. The handler gets that view model and an opened valve. Two visibility
 * events for the same grid come before the filter change and one comes after it. The main looper
 * is then pumped until two category-view calls are recorded.
 */
package de.galronia.app.home

import app.data.dynamic.ListViewTrackingSink
import app.di2.ExtraModule
import app.di5.dispatchersModule
import categories.tracking.CategoriesGridTrackingEventsHandler
import categories.tracking.SimpleTrackingValve
import de.galronia.app.KoinStoppedTest
import de.galronia.app.categories.tracking.model.CategoriesGridTrackingInfo
import de.galronia.app.domain.category.model.Category
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.home.category.model.CategoriesScreenUiEvent
import de.galronia.app.tracking.internalpromotion.InternalPromotionViewModel
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.shadows.ShadowLooper
import tracking.TrackingRepository

/** The Home Categories page: once the grid shows other categories, their visibility is tracked again. */
class CategoriesGridFilterTrackingTest : KoinStoppedTest() {
    /**
     * Records each call on the tracking repository, so the test can count the trackCategoryView
     * calls.
     */
    private val tracking = RecordingFake(TrackingRepository::class.java)
    /**
     * Koin is started in the field initializer, before the test body runs, so the view model is
     * built with the recording fakes.
     */
    private val viewModel: InternalPromotionViewModel = startKoin {
        modules(dispatchersModule, ExtraModule.extraModule, module {
            single { tracking.instance }
            single { RecordingFake(ListViewTrackingSink::class.java).instance }
        })
    }.koin.get()

    @Test
    fun aFilterChangeReopensTheVisibilityTracking() {
        val valve = SimpleTrackingValve().apply { open() }
        val handler = CategoriesGridTrackingEventsHandler(valve, viewModel)
        val beauty = Category.Root(3, "beauty", "Beauty", true)
        val grid = Json.encodeToString(CategoriesGridTrackingInfo.serializer(), CategoriesGridTrackingInfo(listOf(beauty)))

        handler.handleUiEvent(CategoriesScreenUiEvent.OnCategoriesGridIsVisible(grid), Screen.DashboardCategories)
        // The same grid is reported twice in a row; the final count expects this repeat to add no
        // call of its own.
        handler.handleUiEvent(CategoriesScreenUiEvent.OnCategoriesGridIsVisible(grid), Screen.DashboardCategories)
        handler.trackCategoriesGridFilterChanged(isOpenFromAccount = false)
        handler.handleUiEvent(CategoriesScreenUiEvent.OnCategoriesGridIsVisible(grid), Screen.DashboardCategories)

        // Polls the main looper with 20 ms pauses, for up to 1000 rounds (about 20 s), looking for
        // two recorded trackCategoryView calls.
        repeat(1000) {
            ShadowLooper.idleMainLooper()
            if (tracking.called("trackCategoryView").size >= 2) return@repeat
            Thread.sleep(20)
        }
        // Exactly two: one for the first visibility and one for the visibility after the filter
        // change.
        assertEquals(2, tracking.called("trackCategoryView").size)
    }
}
