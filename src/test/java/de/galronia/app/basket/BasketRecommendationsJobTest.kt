package de.galronia.app.basket

import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import tracking.TrackingRepository

/**
 * The full basket's recommendations (BasketFragment.showProductRecommendations): the shop's recommended products
 * show under the items with their title, and a tapped one is tracked as a click on the basket's recommendations.
 */
@RunWith(RobolectricTestRunner::class)
class BasketRecommendationsJobTest : BasketTabTest() {
    private val tracking = RecordingFake(TrackingRepository::class.java)

    @Test
    fun aFullBasketShowsItsRecommendationsAndTracksATappedOne() {
        koin.loadModules(listOf(module { factory { TrackListClickUseCase.Products(tracking.instance) } }), allowOverride = true)
        annasBasket(koin)
        val screen = openBasketTab(activity)

        val click = tapSecondRecommendation(screen, R.id.compose_view_basket_recommendations, tracking)

        assertTrue(screen.getString(R.string.basket_recommendations_title) in Screen.visibleText(screen.requireView().findViewById(R.id.compose_view_basket_recommendations)))
        assertEquals(ListClickTrackingParameters.WithProductInformation.BasketRecommendation::class, click::class)
        assertEquals(1, click.position)
    }
}
