/*
 * Checks that InternalPromotionViewModel turns category clicks, visible category grids, banner
 * clicks and product-grid clicks into the expected TrackingRepository calls. The view model comes
 * from a Koin graph built from dispatchersModule, ExtraModule and a module that binds recording
 * fakes for the repository and ListViewTrackingSink. Tracking info reaches the view model as JSON
 * encoded with the same serializers the tests use. A null or unparseable string leads to no call.
 * Reporting runs off the test thread, so callsTo polls the fake's record instead of reading it
 * once.
 */
package de.galronia.app.domain.tracking

import app.data.dynamic.ListViewTrackingSink
import app.di2.ExtraModule
import app.di5.dispatchersModule
import categories.tracking.CategoriesGridTrackingEventsHandler
import categories.tracking.SimpleTrackingValve
import de.galronia.app.KoinStoppedTest
import de.galronia.app.categories.model.CategoryClickInfo
import de.galronia.app.categories.model.CategoryUiModel
import de.galronia.app.categories.tracking.model.CategoriesGridTrackingInfo
import de.galronia.app.domain.category.model.Category
import de.galronia.app.domain.dynamiccontent.model.DynamicSubComponent
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.PromotionEntry
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent
import de.galronia.app.dynamiccontent.model.DynamicContentUiModel
import de.galronia.app.home.category.model.CategoriesScreenUiEvent
import de.galronia.app.tracking.internalpromotion.InternalPromotionViewModel
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.shadows.ShadowLooper
import tracking.TrackingRepository
import tracking.category.CategoryTrackingInfo

/** Internal promotion tracking: the view model the Search tab and the home page report to. */
class InternalPromotionTrackingTest : KoinStoppedTest() {
    /**
     * This one fake is both bound in Koin and read by the assertions, so the calls the view model
     * makes are the calls the tests see.
     */
    private val tracking = RecordingFake(TrackingRepository::class.java)

    /**
     * Koin is started while each test instance is constructed; startKoin throws if a global Koin
     * is already running.
     */
    private val viewModel: InternalPromotionViewModel = startKoin {
        modules(
            dispatchersModule,
            ExtraModule.extraModule,
            module {
                single { tracking.instance }
                // The sink's calls are never checked; the fake only lets the graph resolve.
                single { RecordingFake(ListViewTrackingSink::class.java).instance }
            },
        )
    }.koin.get()

    /** Waits for the view model's IO coroutine to report [name] to the tracking repository. */
    private fun callsTo(name: String, expected: Int = 1): List<List<Any?>> {
        // Up to 1000 rounds of 20 ms, about 20 s. Each round idles the main looper first, so work
        // posted there runs. After the last round it returns whatever has been recorded, possibly
        // fewer calls, which leaves the check to the assertion.
        repeat(1000) {
            ShadowLooper.idleMainLooper()
            if (tracking.called(name).size >= expected) return tracking.called(name).map { it.second }
            Thread.sleep(20)
        }
        return tracking.called(name).map { it.second }
    }

    private val fashion = Category.Root(7, "mode", "Mode", true)

    /**
     * The click carries the same id, 7, as fashion, at position 2 of a grid of 8.
     */
    private fun click(trackingInfo: String?) =
        CategoryClickInfo(CategoryUiModel.Dynamic(7, "Mode", "mode", 0, trackingInfo), position = 2, count = 8)

    @Test
    fun aSearchTabCategoryClickIsTrackedWithItsPositionAndCount() {
        val handler = CategoriesGridTrackingEventsHandler(SimpleTrackingValve(), viewModel)

        // The click's tracking info is the category itself, encoded as JSON.
        handler.handleUiEvent(CategoriesScreenUiEvent.OnCategoryClick(click(Json.encodeToString(Category.Root.serializer(), fashion))), Screen.SearchTab)

        // Exactly one trackScreenEvent call is expected, whose single argument carries the
        // category, position 2, count 8 and the screen.
        assertEquals(listOf(listOf(CategoryTrackingInfo(fashion, 2, 8, Screen.SearchTab))), callsTo("trackScreenEvent"))
    }

    @Test
    fun aClickWithoutTrackingInfoIsNotTracked() {
        // Neither a null string nor a string that is not JSON may lead to a call.
        viewModel.trackCategoryClick(click(null), Screen.SearchTab)
        viewModel.trackCategoryClick(click("not json"), Screen.SearchTab)

        // The expected count of 1 is never reached here, so callsTo waits its whole window before
        // an empty result can pass.
        assertTrue(callsTo("trackScreenEvent").isEmpty())
    }

    @Test
    fun visibleCategoriesAreTrackedOnlyWhileTheValveIsOpen() {
        val valve = SimpleTrackingValve()
        val handler = CategoriesGridTrackingEventsHandler(valve, viewModel)
        val grid = Json.encodeToString(CategoriesGridTrackingInfo.serializer(), CategoriesGridTrackingInfo(listOf(fashion)))

        // This first event comes while the valve is still closed.
        handler.handleUiEvent(CategoriesScreenUiEvent.OnCategoriesGridIsVisible(grid), Screen.SearchTab)
        valve.open()
        handler.handleUiEvent(CategoriesScreenUiEvent.OnCategoriesGridIsVisible(grid), Screen.SearchTab)
        // A repeat of the same visible grid after the valve opens.
        handler.handleUiEvent(CategoriesScreenUiEvent.OnCategoriesGridIsVisible(grid), Screen.SearchTab)

        // Three events must yield exactly one call with arguments (categories, screen). Asking for
        // 2 makes callsTo wait its full window, so an extra call would still be caught.
        assertEquals(listOf(listOf(listOf(fashion), Screen.SearchTab)), callsTo("trackCategoryView", expected = 2))
    }

    @Test
    fun aBannerClickIsTrackedAsAPromotionClickToItsTargetScreen() {
        // The banner leads to search results for "Sommer", which the expected entry names as the
        // target screen Catalog("Sommer").
        val info = DynamicContentElementUiState.Banner.TrackingInfo(
            "entry-1", "Sale", DynamicSubComponent.Destination.SearchResults("Sommer", "c-1"),
        )
        val click = DynamicContentUiEvent.OnBannerClick(
            "entry-1", "Sale", null, Json.encodeToString(DynamicContentElementUiState.Banner.TrackingInfo.serializer(), info),
        )

        viewModel.trackBannerClick(indexOfEntry = 1, position = 5, uiEvent = click, originScreen = Screen.DashboardShop)

        // The expected entry holds entry id, title, index 1, origin screen, position 5 and the
        // target screen's name.
        val expected = PromotionEntry.Default("entry-1", "Sale", 1, Screen.DashboardShop, 5, Screen.Catalog("Sommer").screenName)
        assertEquals(listOf(listOf(expected)), callsTo("trackInternalPromotionClick"))
    }

    @Test
    fun aProductGridClickIsTrackedAsAListClick() {
        val product = Product(
            displayName = "Pfanne", brand = null, isNew = false, hasFreeShipping = false, categoryPath = null,
            salesDriver = null, isReturnInformationHidden = false, name = "Pfanne 28 cm",
            sku = Product.Sku(1, 11), status = Product.Status.AVAILABLE, rawStatus = "AVAILABLE",
            variants = emptyList(), dimensions = emptyList(), images = null, extraResources = null, energyInformation = null,
            imageRelevantDimension = null, availableCountries = listOf("DE"), allMedia = null, showPriceFrom = null, voucher = null,
        )
        val info = DynamicContentUiModel.Product.Grid.TrackingInfo.Home(listName = "Neu", product = product)

        // The numbers go in as 8 then 2 and come out in the parameters as 2 then 8.
        viewModel.trackProductGridClicked(8, 2, Json.encodeToString(DynamicContentUiModel.Product.Grid.TrackingInfo.serializer(), info))

        val expected = ListClickTrackingParameters.WithProductInformation.Home.Grid(product, 2, 8, "Neu")
        assertEquals(listOf(listOf(expected)), callsTo("trackListClick"))
    }
}
