package de.galronia.app.basket

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.Screen.await
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendStandIn
import tracking.TrackingRepository

/**
 * The full basket's recommendations (BasketFragment.showProductRecommendations): the shop's recommended products
 * show under the items with their title, and a tapped one is tracked as a click on the basket's recommendations.
 */
@RunWith(RobolectricTestRunner::class)
class BasketRecommendationsJobTest {
    init {
        BasketScreenTest.reportUncaught()
        BackendStandIn.shared()
    }

    private val koin = de.galronia.app.data.startAppKoin()
    private val tracking = RecordingFake(TrackingRepository::class.java)
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)

    @After
    fun tearDown() = endBasketTest(koin, activity)

    @Test
    fun aFullBasketShowsItsRecommendationsAndTracksATappedOne() {
        koin.loadModules(listOf(module { factory { TrackListClickUseCase.Products(tracking.instance) } }), allowOverride = true)
        annasBasket(koin)
        val screen = openBasketTab(activity)
        val row = { screen.requireView().findViewById<ComposeView>(R.id.compose_view_basket_recommendations).getChildAt(0) as AndroidComposeView }
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)
        val clickable = { nodes(row().semanticsOwner.unmergedRootSemanticsNode).filter { it.config.getOrNull(SemanticsActions.OnClick) != null } }
        await { clickable().size >= 2 }
        assertTrue(screen.getString(R.string.basket_recommendations_title) in Screen.visibleText(row()))

        clickable()[1].config[SemanticsActions.OnClick].action!!.invoke()

        await { tracking.called("trackListClick").isNotEmpty() }
        val click = tracking.called("trackListClick").single().second.single()
        assertEquals(ListClickTrackingParameters.WithProductInformation.BasketRecommendation::class, click!!::class)
        assertEquals(1, (click as ListClickTrackingParameters<*>).position)
    }
}
