/*
 * Checks that a product tapped in the empty basket's recommendations row reaches tracking as an
 * empty-basket recommendation click carrying its position. Before the tab opens, the test fills
 * the basket through the use cases and then empties it, so the screen shows its empty state. A
 * fake repository records the tracking calls, and tapSecondRecommendation reads them back.
 */
package de.galronia.app.basket

import de.galronia.app.R
import de.galronia.app.domain.basket.model.BasketItemUpstream
import de.galronia.app.domain.basket.usecase.AddItemToBasketUseCase
import de.galronia.app.domain.basket.usecase.RemoveItemFromBasketUseCase
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import tracking.TrackingRepository

/**
 * The empty basket's recommendations row (BasketFragment, ProductListClickHandler): a tapped product is
 * tracked as a click on the empty basket's recommendations, at its position.
 */
@RunWith(RobolectricTestRunner::class)
class EmptyBasketRecommendationClickJobTest : BasketTabTest() {
    private val tracking = RecordingFake(TrackingRepository::class.java)

    @Test
    fun aTappedRecommendationOfTheEmptyBasketIsTrackedAsItsClick() {
        // The override routes the products list-click use case to the recording fake. It is loaded
        // before openBasketTab so that the screen built there can resolve the overridden factory.
        koin.loadModules(listOf(module { factory { TrackListClickUseCase.Products(tracking.instance) } }), allowOverride = true)
        // an empty basket: its only item taken out again
        kotlinx.coroutines.runBlocking {
            koin.get<AddItemToBasketUseCase>().execute(BasketItemUpstream(sku = 417530001L, quantity = 1, trackingSource = null))
            koin.get<RemoveItemFromBasketUseCase>().execute(417530001L)
        }
        val screen = openBasketTab(activity)

        val click = tapSecondRecommendation(screen, R.id.compose_view_recommendations, tracking)

        assertEquals(ListClickTrackingParameters.WithProductInformation.EmptyBasketRecommendation::class, click::class)
        // The second tile was tapped, so a position of 1 means positions count from zero.
        assertEquals(1, click.position)
    }
}
