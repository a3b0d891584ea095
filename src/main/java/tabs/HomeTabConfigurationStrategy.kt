/*
 * Gives each tab the mediator creates a localized title, chosen by the tab's position and read
 * through the home fragment's tab adapter.
 */
package tabs

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import de.galronia.app.R
import de.galronia.app.fragment.HomeFragment
import de.galronia.app.home.model.HomeTabType

/** Titles the home screen's tabs by their [HomeTabType] position; without an adapter a tab has no title. */
class HomeTabConfigurationStrategy(val homeFragment: HomeFragment) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // While tabAdapter is null, tabTitle is null, so the tab's text is cleared rather than
        // kept.
        val tabTitle = homeFragment.tabAdapter?.let {
            // A position that matches none of the shop, stream or live TV positions falls through
            // to the categories title.
            val titleRes = when (position) {
                HomeTabType.Shop.position -> R.string.home_tab_shop
                HomeTabType.Stream.position -> R.string.home_tab_stream
                HomeTabType.LiveTv.Main.position -> R.string.home_tab_live_tv
                else -> R.string.home_tab_categories
            }
            // The string is resolved through the adapter's own homeFragment, not the strategy's
            // field.
            it.homeFragment.getString(titleRes)
        }
        tab.text = tabTitle
    }
}
