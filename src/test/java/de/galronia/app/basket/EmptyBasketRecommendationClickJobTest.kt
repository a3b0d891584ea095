package de.galronia.app.basket

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import de.galronia.app.R
import de.galronia.app.Screen.await
import de.galronia.app.domain.basket.model.BasketItemUpstream
import de.galronia.app.domain.basket.usecase.AddItemToBasketUseCase
import de.galronia.app.domain.basket.usecase.RemoveItemFromBasketUseCase
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendStandIn
import tracking.TrackingRepository

/**
 * The empty basket's recommendations row (BasketFragment, ProductListClickHandler): a tapped product is
 * tracked as a click on the empty basket's recommendations, at its position.
 */
@RunWith(RobolectricTestRunner::class)
class EmptyBasketRecommendationClickJobTest {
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
    fun aTappedRecommendationOfTheEmptyBasketIsTrackedAsItsClick() {
        koin.loadModules(listOf(module { factory { TrackListClickUseCase.Products(tracking.instance) } }), allowOverride = true)
        // an empty basket: its only item taken out again
        kotlinx.coroutines.runBlocking {
            koin.get<AddItemToBasketUseCase>().execute(BasketItemUpstream(sku = 417530001L, quantity = 1, trackingSource = null))
            koin.get<RemoveItemFromBasketUseCase>().execute(417530001L)
        }
        val screen = openBasketTab(activity)
        val row = { (screen.requireView().findViewById<ComposeView>(R.id.compose_view_recommendations).getChildAt(0) as AndroidComposeView) }
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)
        val clickable = { nodes(row().semanticsOwner.unmergedRootSemanticsNode).filter { it.config.getOrNull(SemanticsActions.OnClick) != null } }
        await { clickable().size >= 2 }

        clickable()[1].config[SemanticsActions.OnClick].action!!.invoke()

        await { tracking.called("trackListClick").isNotEmpty() }
        val click = tracking.called("trackListClick").single().second.single()
        assertEquals(ListClickTrackingParameters.WithProductInformation.EmptyBasketRecommendation::class, click!!::class)
        assertEquals(1, (click as ListClickTrackingParameters<*>).position)
    }
}
