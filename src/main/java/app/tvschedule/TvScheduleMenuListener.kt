/*
 * Inflates the TV schedule screen's toolbar menu and handles its search item by telling the
 * fragment's view model that search was opened from the TV schedule.
 */
package app.tvschedule

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import de.galronia.app.R
import de.galronia.app.fragment.TvScheduleFragment
import de.galronia.app.search.model.SearchOrigin

class TvScheduleMenuListener(val fragment: TvScheduleFragment) : androidx.core.view.MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.main, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_search_normal) {
            val model = fragment.viewModel
            // The call runs inside a scope where the view model's suggestions delegate is the
            // implicit receiver.
            with(model.searchSuggestionsNavDirectionsFlowProviderDelegate) {
                model.onSearchButtonClicked(SearchOrigin.TV_SCHEDULE)
            }
        }

        // Returns true only for the search item, so other menu selections stay unhandled here.
        return menuItem.itemId == R.id.action_search_normal
    }
}
