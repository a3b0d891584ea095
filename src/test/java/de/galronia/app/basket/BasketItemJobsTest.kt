/*
 * Runs three basket-row scenarios on the Basket tab that BasketTabTest opens. Each result is
 * checked both on screen and in the shop data held by standIn. Each test seeds the basket with
 * annasBasket, waits with Screen.await for rows or server state, and reads the server side through
 * items. Tests that lower a SKU's stock save the old value first and restore it in finally, so
 * later tests see the original catalog.
 */
package de.galronia.app.basket

import android.widget.Button
import android.widget.CheckBox
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import de.galronia.app.R
import de.galronia.app.Screen.await
import de.galronia.app.domain.basket.model.BasketItemUpstream
import de.galronia.app.domain.basket.usecase.AddItemToBasketUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A basket row's WEEE take-back box (its label explains it); checkout with a sold-out item shows the sold-out dialog and takes the item out;
 * a quantity the shop refuses (its stock fell) leaves the rows shown beside the screen's error. */
@RunWith(RobolectricTestRunner::class)
class BasketItemJobsTest : BasketTabTest() {
    /**
     * Reads under synchronized(standIn.shop) and copies the items with toList, so later checks
     * work on a snapshot rather than the live list. getValue throws if the basket id is unknown.
     */
    private fun items(basketId: String) = synchronized(standIn.shop) { standIn.shop.baskets.getValue(basketId).items.toList() }

    private fun BasketFragment.rows(): RecyclerView = requireView().findViewById(R.id.recycler_view_basket)

    @Test
    fun theTakeBackBoxIsSentToTheShopAndItsLabelExplainsIt() {
        val basketId = annasBasket(koin)
        val screen = openBasketTab(activity)
        // annasBasket seeds one item, so a single child row means the list has bound it.
        await { screen.rows().childCount == 1 }
        val box = screen.rows().getChildAt(0).findViewById<CheckBox>(R.id.basket_item_weee)
        assertTrue(box.isShown)

        box.performClick()
        // The click reaches the shop asynchronously, so the test waits on the shop's own flag.
        // single fails if the basket does not hold exactly one item.
        await { items(basketId).single().weee }
        assertTrue(items(basketId).single().weee)

        // its label explains the take-back
        screen.rows().getChildAt(0).findViewById<android.view.View>(R.id.basket_item_weee_label).performClick()
        // The explanation dialog is found by type among the basket fragment's child fragments.
        await { screen.childFragmentManager.fragments.any { it is WeeeTakeBackExplanationDialogFragment } }
        assertTrue(screen.childFragmentManager.fragments.any { it is WeeeTakeBackExplanationDialogFragment })
    }

    @Test
    fun checkoutWithASoldOutItemShowsTheDialogAndTakesItOut() {
        val basketId = annasBasket(koin)
        // Adds a second SKU through the app's own use case, so both the app and the shop know it
        // before its stock is set to 0.
        runBlocking { koin.get<AddItemToBasketUseCase>().execute(BasketItemUpstream(sku = 502210001L, quantity = 1, trackingSource = null)) }
        // The old stock is saved here and written back in finally.
        val stock = standIn.shop.catalog.stockOf("502210001")
        standIn.shop.catalog.stock["502210001"] = 0
        try {
            val screen = openBasketTab(activity)
            await { screen.rows().childCount == 2 }
            screen.requireView().findViewById<Button>(R.id.button_checkout).performClick()
            val navController = NavHostFragment.findNavController(screen)
            // Checkout with the sold-out item must lead to the sold-out dialog destination.
            await { navController.currentDestination?.id == R.id.basketSoldOutItemsDialogFragment }
            assertEquals(R.id.basketSoldOutItemsDialogFragment, navController.currentDestination?.id)
            // Afterwards the shop's basket holds only "417530001", the SKU that is still in stock.
            await { items(basketId).map { it.sku } == listOf("417530001") }
            assertEquals(listOf("417530001"), items(basketId).map { it.sku })
        } finally {
            standIn.shop.catalog.stock["502210001"] = stock
        }
    }

    @Test
    fun aRefusedQuantityLeavesTheItemsShownWithTheError() {
        val basketId = annasBasket(koin)
        val screen = openBasketTab(activity)
        await { screen.rows().childCount == 1 }
        val stock = standIn.shop.catalog.stockOf("417530001")
        // With stock set to 1 and one unit already in the basket, pressing right_button asks for
        // 2, which the shop refuses.
        standIn.shop.catalog.stock["417530001"] = 1
        try {
            screen.rows().getChildAt(0).findViewById<android.view.View>(R.id.right_button).performClick()
            val error = screen.requireView().findViewById<android.view.View>(R.id.error_state)
            await { error.isShown }
            assertTrue(error.isShown)
            // After the refusal, the single row and the title's count of 1 stay on screen beside
            // the error, and the shop still holds quantity 1.
            assertEquals(1, screen.rows().childCount)
            assertEquals(screen.getString(R.string.basket_title, 1), screen.getToolbar()?.title)
            assertEquals(listOf(1), items(basketId).map { it.quantity })
        } finally {
            standIn.shop.catalog.stock["417530001"] = stock
        }
    }
}
