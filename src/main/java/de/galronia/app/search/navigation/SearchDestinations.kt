package de.galronia.app.search.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.fragment.fragment
import de.galronia.app.R
import de.galronia.app.search.model.SearchOrigin
import de.galronia.app.search.result.SearchResultFragment
import de.galronia.app.search.suggestion.SearchSuggestionFragment

/**
 * The search screens reached from any tab (Debian's aapt 1 has no res/navigation): the suggestion
 * screen (SearchSuggestionDirections, the global action) and where its suggestions lead: the
 * product page, a creator's profile and the Home tab (Stream page, TV schedule).
 */
fun searchDestinations(graph: NavGraphBuilder) = with(graph) {
    fragment<SearchSuggestionFragment>(R.id.searchSuggestionFragment) {
        argument("searchOrigin") { type = NavType.EnumType(SearchOrigin::class.java) }
        action(R.id.action_searchSuggestionFragment_to_productDetailFragment) { destinationId = R.id.nav_product_detail }
        action(R.id.action_searchSuggestionFragment_to_creatorProfileFragment) { destinationId = R.id.creatorProfileFragment }
        action(R.id.action_searchSuggestionFragment_to_postsFragment) { destinationId = R.id.postsFragment }
        action(R.id.action_searchSuggestionFragment_to_homeFragment) { destinationId = R.id.start_nav_graph }
        action(R.id.action_searchSuggestionFragment_to_tvProgramFragment) { destinationId = R.id.start_nav_graph }
        action(R.id.action_searchSuggestionFragment_to_searchResultFragment) { destinationId = R.id.searchResultFragment }
    }
    // The search results of a term or suggestion (SearchResultFragmentArgs); a product opens its page.
    fragment<SearchResultFragment>(R.id.searchResultFragment) {
        argument("title") { type = NavType.StringType }
        argument("origin") { type = NavType.EnumType(SearchOrigin::class.java) }
        action(R.id.action_searchResultFragment_to_productDetailFragment) { destinationId = R.id.nav_product_detail }
    }
    action(R.id.action_global_searchSuggestionFragment) { destinationId = R.id.searchSuggestionFragment }
    // A campaign's results from anywhere (SearchResultDirections: the Shop page's banners and videos).
    action(R.id.action_global_searchResultFragment) { destinationId = R.id.searchResultFragment }
}
