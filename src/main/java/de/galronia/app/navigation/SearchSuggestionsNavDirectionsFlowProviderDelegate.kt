package de.galronia.app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import app.di6.SearchSuggestionDirections
import de.galronia.app.search.model.SearchOrigin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Lets a screen's view model open the search suggestions: a click on its search button sends the
 * directions to the suggestions screen, which the screen's fragment collects from [flow] and
 * navigates with. Each directions value reaches one collector once.
 */
class SearchSuggestionsNavDirectionsFlowProviderDelegate {

    private val channel = Channel<NavDirections>(Channel.BUFFERED)

    val flow: Flow<NavDirections> = channel.receiveAsFlow()

    fun ViewModel.onSearchButtonClicked(origin: SearchOrigin) {
        viewModelScope.launch { channel.send(SearchSuggestionDirections(origin)) }
    }
}
