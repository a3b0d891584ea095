package de.galronia.app.basket

import android.widget.TextView
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.domain.tracking.common.RecommendationTrackingScreenType
import de.galronia.app.ixbero.fragments.IxbeRoSliderFragment
import de.galronia.app.ixbero.model.IxbeRoNavArgs
import de.galronia.app.ixbero.model.IxbeRoUiState
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import tracking.TrackingRepository

/**
 * The full basket's recommendations (BasketFragment.showProductRecommendations): the shop's recommended products
 * show as the slider's tiles under the items, with the basket's title in its nav args, and a tapped one is tracked as
 * a click on the basket's recommendations and opens its product as a basket recommendation.
 */
@RunWith(RobolectricTestRunner::class)
class BasketRecommendationsJobTest : BasketTabTest() {
    private val tracking = RecordingFake(TrackingRepository::class.java)

    @Test
    fun aFullBasketShowsItsRecommendationsAndTracksATappedOne() {
        koin.loadModules(listOf(module { factory { TrackListClickUseCase.Products(tracking.instance) } }), allowOverride = true)
        annasBasket(koin)
        val screen = openBasketTab(activity)

        var slider: IxbeRoSliderFragment? = null
        Screen.await { slider = screen.childFragmentManager.findFragmentById(R.id.fcIxbeRo) as? IxbeRoSliderFragment; (slider?.adapter?.itemCount ?: 0) >= 2 }
        val navArgs = slider!!.requireArguments().get("product_tiles_fragment_args") as IxbeRoNavArgs.Recommendations.Basket
        assertEquals(screen.getString(R.string.basket_recommendations_title), navArgs.title)
        // the row has no height under Robolectric: the second tile is bound and tapped as the list would
        val adapter = slider!!.adapter!!
        val tile = adapter.createViewHolder(slider!!.recyclerView!!, 0).also { adapter.bindViewHolder(it, 1) }.itemView
        assertEquals(adapter.currentList[1].name, tile.findViewById<TextView>(R.id.product_item_name).text.toString())
        val states = mutableListOf<IxbeRoUiState>().also { seen -> slider!!.ixbeRoViewModel.getStateLiveData().observe(slider!!.viewLifecycleOwner) { seen += it } }
        tile.performClick()

        Screen.await { tracking.called("trackListClick").isNotEmpty() }
        val click = tracking.called("trackListClick").single().second.single() as ListClickTrackingParameters<*>
        assertEquals(ListClickTrackingParameters.WithProductInformation.BasketRecommendation::class, click::class)
        assertEquals(1, click.position)
        val opened = ProductDetailNavArgs.Recommendations(adapter.currentList[1].sku, ProductDetailNavArgs.Recommendations.Type.STANDARD, RecommendationTrackingScreenType.BASKET)
        Screen.await { IxbeRoUiState.NavigateToProductDetail(opened) in states }
        assertTrue(IxbeRoUiState.NavigateToProductDetail(opened) in states)
    }
}
