package de.galronia.app.basket

import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.basket.service.BasketService
import app.operation.OperationResult
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.Screen.await
import de.galronia.app.domain.basket.model.Basket
import de.galronia.app.domain.basket.model.BasketItemUpstream
import de.galronia.app.domain.basket.usecase.AddItemToBasketUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The basket screen (BasketFragment in the Basket tab's graph, its view models from the app's
 * Koin modules) shows the basket the stand-in holds and sends quantity changes and removals to it.
 */
@RunWith(RobolectricTestRunner::class)
class BasketScreenTest : BasketTabTest() {
    companion object {
        init {
            reportUncaught()
        }

        // Crashlytics' handler (installed when Firebase starts) ends the JVM on any uncaught
        // exception, e.g. a late network callback of a finished test: report it instead.
        fun reportUncaught() = Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            System.err.println("Uncaught in ${thread.name}: ${e.stackTraceToString()}")
        }
    }

    private fun basketWith(vararg skus: Long): Basket = runBlocking {
        val add = koin.get<AddItemToBasketUseCase>()
        skus.forEach { add.execute(BasketItemUpstream(sku = it, quantity = 1, trackingSource = null)) }
        (koin.get<BasketService>().getBasketFlow().value as OperationResult.Success).data!!
    }

    private fun BasketFragment.rows(): RecyclerView = requireView().findViewById(R.id.recycler_view_basket)

    @Test
    fun theBasketTabShowsTheItemsOfTheStandInsBasket() {
        val basket = basketWith(417530001L, 502210001L)
        val screen = openBasketTab(activity)

        await { screen.rows().adapter!!.itemCount == 2 && screen.rows().childCount == 2 }
        if (screen.rows().adapter!!.itemCount != 2) {
            // a failed first load: the screen loads the basket again on every resume
            activity.pause().resume()
            await { screen.rows().adapter!!.itemCount == 2 && screen.rows().childCount == 2 }
        }
        val names = basket.items.map { it.shortName }
        assertEquals(2, standIn.shop.baskets.getValue(basket.id).items.size)
        val shown = Screen.visibleText(screen.requireView())
        assertTrue("$names in $shown (${koin.get<BasketService>().getBasketFlow().value})", names.all { name -> shown.any { name in it } })
        assertTrue(shown.toString(), screen.getString(R.string.basket_title, 2) in shown.toString())
        // the serum's unit price per 100 ml, as its product page shows it
        assertTrue(shown.toString(), shown.any { it.endsWith("83,17 € / 100 ml") })
    }

    @Test
    fun plusRaisesTheQuantityInTheStandInAndRemoveTakesTheItemOut() {
        val basketId = basketWith(417530001L).id
        val screen = openBasketTab(activity)
        await { screen.rows().adapter!!.itemCount == 1 && screen.rows().childCount == 1 }

        screen.rows().getChildAt(0).findViewById<android.view.View>(R.id.right_button).performClick()
        await { standIn.shop.baskets.getValue(basketId).items.single().quantity == 2 }
        assertEquals(2, standIn.shop.baskets.getValue(basketId).items.single().quantity)
        // the list shows the basket again once the update has been loaded
        await { screen.rows().childCount == 1 }

        screen.rows().getChildAt(0).findViewById<Button>(R.id.basket_item_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { standIn.shop.baskets.getValue(basketId).items.isEmpty() }
        assertTrue(standIn.shop.baskets.getValue(basketId).items.isEmpty())
        await { screen.rows().adapter!!.itemCount == 0 }
        assertEquals(0, screen.rows().adapter!!.itemCount)
    }

    @Test
    fun aLoadedBasketShowsTheStickyCheckout() {
        basketWith(417530001L)
        val screen = openBasketTab(activity)
        await { screen.rows().adapter!!.itemCount == 1 }
        if (screen.rows().adapter!!.itemCount != 1) activity.pause().resume().also { await { screen.rows().adapter!!.itemCount == 1 } }
        assertTrue(screen.requireView().findViewById<android.view.View>(R.id.sticky_checkout).visibility == android.view.View.VISIBLE)
    }
}
