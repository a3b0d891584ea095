/*
 * Logs in and puts sku 417530001 on the wish list through the use case from Koin. It then delivers
 * the on-sale link as a new intent to the running activity and waits for the Wishlist tab's
 * complete state.
 */
package de.galronia.app.deeplink

import android.content.Intent
import android.net.Uri
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.startLoggedIn
import de.galronia.app.domain.wishlist.model.AddToWishListItem
import de.galronia.app.domain.wishlist.usecase.AddToWishListUseCase
import de.galronia.app.wishlist.WishListFragment
import de.galronia.app.wishlist.model.WishListUiState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext

/** The wish list's on-sale notification link opens the Wishlist tab with the items it names marked on sale. */
class WishListOnSaleLinkJobTest : StandInAppTest() {

    @Test
    fun theOnSaleLinkMarksItsItemsInTheWishList() {
        val controller = startLoggedIn("anna@example.org", "secret1")
        runBlocking { GlobalContext.get().get<AddToWishListUseCase>().execute(AddToWishListItem(417530L, 417530001L, 49.99, "EUR")) }

        // The link names 417530001 and 733100001, but only the first is on the wish list, so the
        // screen must show exactly one item.
        controller.newIntent(Intent(Intent.ACTION_VIEW,
            Uri.parse("https://www.shop.example/wishlist?skus=417530001,733100001&utm_campaign=wishlist_on_sale_notification")))
        // singleOrNull keeps the wait going while the state is not Complete or holds zero or
        // several models.
        val item = Screen.awaitValue {
            val screen = controller.get().navHost!!.childFragmentManager.primaryNavigationFragment as? WishListFragment
            (screen?.viewModel?.uiState?.value as? WishListUiState.Complete)?.uiModels?.singleOrNull()
        }
        assertEquals("On sale", item.onSaleLabel)
        controller.pause().stop().destroy()
    }
}
