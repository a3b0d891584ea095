/*
 * Handles bottom navigation taps. Tapping the current tab pops the back stack to that tab. Every
 * tap then navigates to the tab's navigation graph, and each known tab is reported to the view
 * model for tracking. Unknown item IDs and a missing NavController are only logged.
 */
package de.galronia.app.main

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import de.galronia.app.R
import de.galronia.app.domain.navigation.model.NavigationDestinationType
import de.galronia.app.domain.navigation.model.NavigationTrackingInformation
import timber.log.Timber

class MainNavigationItemListener(
    private val bottomNavigationView: BottomNavigationView,
    private val activity: MainActivity
) : NavigationBarView.OnItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // On a reselected tab, popping with inclusive false keeps the tab's own destination, and
        // the navigate call below still runs afterwards.
        if (bottomNavigationView.selectedItemId == item.itemId) {
            activity.navController?.popBackStack(
                item.itemId,
                false
            )
        }

        activity.navController?.let {
            when (item.itemId) {
                R.id.bottom_bar_home -> it.navigate(R.id.start_nav_graph)
                R.id.bottom_bar_search -> it.navigate(R.id.search_nav_graph)
                R.id.bottom_bar_wishlist -> it.navigate(R.id.wishList_nav_graph)
                R.id.bottom_bar_cart -> it.navigate(R.id.cart_nav_graph)
                R.id.bottom_bar_account -> it.navigate(R.id.account_nav_graph)
                else -> Timber.w("Unsupported bottom bar navigation $item")
            }
        } ?: Timber.w("NavController was null while trying to navigate with $item")

        // Unknown IDs map to null, so they are skipped by the tracking step below.
        val destinationType = when (item.itemId) {
            R.id.bottom_bar_home -> NavigationDestinationType.HOME
            R.id.bottom_bar_search -> NavigationDestinationType.SEARCH
            R.id.bottom_bar_wishlist -> NavigationDestinationType.WISHLIST
            R.id.bottom_bar_cart -> NavigationDestinationType.CART
            R.id.bottom_bar_account -> NavigationDestinationType.ACCOUNT
            else -> null
        }

        if (destinationType != null) {
            // The title is lowercased, so an item titled "Cart" is tracked with text "cart".
            val navigationTrackingInformation =
                NavigationTrackingInformation.Main(text = item.title.toString().lowercase(), destinationType = destinationType)
            activity.viewModel.onNavigationItemClick(navigationTrackingInformation)
        }

        // Returning true shows the item as selected, even when the ID was unsupported or the
        // NavController was null.
        return true
    }
}
