/*
 * Wraps the search query in a SearchResults target and sends it through navigationChannel.
 */
package de.galronia.app.dynamiccontent.viewmodel

import de.galronia.app.dynamiccontent.model.NavigationTarget

private suspend fun DynamicContentViewModel.navigateToSearchResults(searchQuery: String) {
    navigationChannel.send(NavigationTarget.SearchResults(searchQuery))
}
