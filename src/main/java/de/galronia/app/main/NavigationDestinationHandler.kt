/*
 * Turns each collected navigation destination into a screen change on MainActivity. Simple
 * destinations navigate the current nav controller directly. Others first switch the activity's
 * tab and then navigate, hand the destination to mainViewModel as a pending event, or post a
 * fragment result that the Home tab's fragment reads to pick its inner tab. The handler keeps no
 * state of its own and relies on MainActivity for the nav controller, tab switching and the view
 * model.
 */
package de.galronia.app.main

import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment

import kotlinx.coroutines.flow.FlowCollector

import app.di6.DynamicContentAction
import app.di6.CreatorProfileAction
import app.di6.ProductDetailAction
import app.di6.SearchResultDirections
import app.di6.RenreZoConfirmationStatusDirections
import app.di6.WishListAction
import app.navigation.navigateWithDirections

import de.galronia.app.R
import de.galronia.app.deeplink.model.NavigationDestination
import de.galronia.app.home.model.HomeTabType
import de.galronia.app.search.model.SearchOrigin
import de.galronia.app.wishlist.model.WishListNavArgs

/**
 * Navigates to the screen that belongs to each collected navigation destination.
 */
class NavigationDestinationHandler<T>(private val mainActivity: MainActivity) :
    FlowCollector<T> {

    /**
     * Any value that is not a NavigationDestination makes the cast throw. Home is accepted but
     * does nothing.
     */
    override suspend fun emit(value: T) {
        (value as NavigationDestination).apply {
            // Read once before any tab switch. Branches that use it do not change tabs. When it is
            // null, the safe calls skip navigation silently.
            val navHost = mainActivity.navController
            when (this) {
                is NavigationDestination.Home -> Unit
                is NavigationDestination.ProductDetail -> {
                    navHost?.navigateWithDirections(
                        ProductDetailAction(productDetailNavArgs)
                    )
                }
                is NavigationDestination.Wishlist -> {
                    // Default passes null arguments. ItemsOnSale keeps only the Long entries of
                    // skuList and drops any others.
                    val wishListAction = WishListAction(
                        when (this) {
                            is NavigationDestination.Wishlist.Default -> null
                            is NavigationDestination.Wishlist.ItemsOnSale -> WishListNavArgs(skuList.filterIsInstance<Long>())
                        }
                    )
                    mainActivity.navigateToTab(MainActivity.NavigationTabPosition.WishList)
                    // Read after switching the tab, the tab change may replace the nav host
                    mainActivity.navController?.navigateWithDirections(wishListAction)
                }
                is NavigationDestination.WithNavArgs.NewPasswordForAccountActivation -> {
                    // This branch does not navigate here. After opening the Account tab, the
                    // destination is queued on the view model as a pending event.
                    mainActivity.navigateToTab(MainActivity.NavigationTabPosition.Account)
                    mainActivity.mainViewModel.sendPendingNavigationDestinationEvent(this)
                }
                is NavigationDestination.WithNavArgs.ResetPassword -> {
                    // Handled the same way as NewPasswordForAccountActivation: the tab switch
                    // comes first, then the pending event.
                    mainActivity.navigateToTab(MainActivity.NavigationTabPosition.Account)
                    mainActivity.mainViewModel.sendPendingNavigationDestinationEvent(this)
                }
                is NavigationDestination.Campaign -> {
                    // A campaign opens search results titled with the campaign title, with HOME as
                    // the origin.
                    navHost?.navigateWithDirections(
                        SearchResultDirections(title, SearchOrigin.HOME)
                    )
                }
                is NavigationDestination.DynamicContent -> {
                    // The title fills both pageName and title, and dateMillis is the wall-clock
                    // time at emission.
                    navHost?.navigateWithDirections(
                        DynamicContentAction(
                            dateMillis = System.currentTimeMillis(),
                            contentId = entryId,
                            pageName = title,
                            title = title
                        )
                    )
                }
                is NavigationDestination.RenreZoConfirmation -> {
                    navHost?.navigateWithDirections(
                        RenreZoConfirmationStatusDirections(renreZoConfirmationId)
                    )
                }
                is NavigationDestination.StreamingShowsTab -> {
                    mainActivity.navigateToTab(MainActivity.NavigationTabPosition.Home)
                    // The Home tab's graph stands in the main nav host (built in code), whose
                    // child fragment manager holds HomeFragment.
                    val navHostFragment =
                        mainActivity.supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment
                    // The result goes to the listener registered for this request key on the child
                    // fragment manager. If none is registered yet, the fragment manager keeps the
                    // latest result until one is. The tab switch's HomeFragment registers first.
                    navHostFragment.childFragmentManager.executePendingTransactions()
                    // These key strings must match the keys the receiving listener reads.
                    // Otherwise the result is never delivered.
                    navHostFragment.childFragmentManager.setFragmentResult(
                        "SELECTED_TAB_REQUEST_KEY",
                        bundleOf(
                            "KEY_SELECTED_TAB" to HomeTabType.Stream
                        )
                    )
                }
                is NavigationDestination.StreamingPlayerShow -> {
                    // This only asks the view model to fetch the show for showId and navigates
                    // nothing itself.
                    mainActivity.mainViewModel.fetchNavigationDestinationShow(
                        showId
                    )
                }
                is NavigationDestination.CreatorProfile -> {
                    navHost?.navigateWithDirections(
                        CreatorProfileAction(
                            creatorIdentifier = creatorIdentifier
                        )
                    )
                }
                is NavigationDestination.Post -> {
                    // Same flow as StreamingShowsTab, with a post id added to the result.
                    mainActivity.navigateToTab(MainActivity.NavigationTabPosition.Home)
                    // The cast throws if the container holds no NavHostFragment.
                    val navHostFragment =
                        mainActivity.supportFragmentManager
                            .findFragmentById(R.id.nav_host_container) as NavHostFragment
                    // Runs the tab switch's pending transactions now, so the Home fragment can
                    // register its listener before the result is set.
                    navHostFragment.childFragmentManager.executePendingTransactions()
                    // A null postId becomes an empty string, so KEY_POST_ID always holds a String.
                    navHostFragment.childFragmentManager.setFragmentResult(
                        "SELECTED_TAB_REQUEST_KEY",
                        bundleOf(
                            "KEY_SELECTED_TAB" to HomeTabType.Stream,
                            "KEY_POST_ID" to postId.orEmpty()
                        )
                    )
                }
            }
        }
    }
}
