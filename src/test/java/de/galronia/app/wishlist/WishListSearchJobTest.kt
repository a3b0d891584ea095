/*
 * Starts the whole app, switches the bottom bar to the Wishlist tab, waits for the resumed
 * WishListFragment, and taps the Compose node that carries the search placeholder, then checks
 * that the suggestions screen opened with WISHLIST as its origin.
 */
package de.galronia.app.wishlist

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.startApp
import de.galronia.app.search.model.SearchOrigin
import de.galronia.app.search.result.node
import de.galronia.app.search.suggestion.SearchSuggestionFragment
import org.junit.Assert.assertEquals
import org.junit.Test

/** The Wishlist tab's top bar search button opens the search suggestions, as searched from the wish list. */
class WishListSearchJobTest : StandInAppTest() {
    @Test
    fun theSearchButtonOpensTheSuggestions() {
        val controller = startApp()
        val activity = controller.get()
        activity.navigationBinding.navigationView.selectedItemId = R.id.bottom_bar_wishlist
        // A lambda, so every call reads the nav host's current primary fragment, which changes
        // after the tap.
        val screen = { activity.navHost!!.childFragmentManager.primaryNavigationFragment }
        Screen.await { (screen() as? WishListFragment)?.isResumed == true }
        val view = screen()!!.requireView()
        // Its result is discarded; only the call on the view is kept.
        Screen.visibleText(view)
        val label = activity.getString(R.string.label_search_term_placeholder)
        // Finds a clickable node with a child whose content description contains the placeholder
        // label; the !! fails the test if none exists.
        node(view) { n -> n.config.getOrNull(SemanticsActions.OnClick) != null &&
            n.children.any { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true } }!!
            .config[SemanticsActions.OnClick].action!!.invoke()
        Screen.await { screen() is SearchSuggestionFragment }
        // The navigation argument records where the search started.
        assertEquals(SearchOrigin.WISHLIST, (screen() as SearchSuggestionFragment).args.searchOrigin)
    }
}
