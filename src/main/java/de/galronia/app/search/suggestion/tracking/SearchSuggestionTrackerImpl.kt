/*
 * Turns search-suggestion screen interactions into tracking calls, each public method launching a
 * coroutine on Dispatchers.IO in the caller's scope so it returns at once. Suggestion, search,
 * navigation and product-search clicks build a SearchLorroLioEvent and pass it to the
 * search-suggestion use case, with suggestion clicks first mapping the suggestion type to a
 * SuggestedOrigin. History-removal clicks go through a private helper that sends interaction
 * events and logs their failures. No state is shared between calls beyond the three injected
 * collaborators.
 */
package de.galronia.app.search.suggestion.tracking

import tracker.SearchSuggestionTracker
import lorrolio.SearchSuggestionOriginMapper
import de.galronia.app.domain.tracking.interaction.TrackInteractionEventUseCase
import de.galronia.app.domain.tracking.interaction.model.InteractionTrackingEvent
import de.galronia.app.domain.tracking.search.model.SearchLorroLioEvent
import de.galronia.app.domain.tracking.search.model.SearchLorroLioEvent.SuggestionClicked.SuggestedOrigin
import de.galronia.app.domain.tracking.search.usecase.TrackSearchSuggestionEventUseCase
import de.galronia.app.search.model.SearchOrigin
import de.galronia.app.search.suggestion.model.SearchSuggestionItemUiModel
import de.galronia.search.suggestion.domain.model.SearchSuggestionType
import logging.Logger2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch

@Suppress("LongParameterList")
internal class SearchSuggestionTrackerImpl(
    private val trackSearchSuggestionEventUseCase: TrackSearchSuggestionEventUseCase,
    private val trackInteractionEventUseCase: TrackInteractionEventUseCase,
    private val searchSuggestionTypeToSuggestedOriginMapper: SearchSuggestionOriginMapper,
) : SearchSuggestionTracker {

    /**
     * Any throwable from the mapper is logged and replaced by SuggestedOrigin.CUSTOM, so an
     * unmappable suggestion type still produces a click event instead of dropping it.
     */
    private suspend fun toSuggestedOrigin(
        suggestionType: SearchSuggestionType,
    ): SuggestedOrigin = runCatching {
        searchSuggestionTypeToSuggestedOriginMapper.map(suggestionType)
    }.onFailure { exception ->
        Logger2.instance.e(
            exception,
            "Couldn't convert $suggestionType into ${SuggestedOrigin::class.simpleName}",
        )
    }.getOrNull() ?: SuggestedOrigin.CUSTOM

    /**
     * Wraps the interaction use case so that a failed send is logged instead of ending the
     * launched coroutine with an exception.
     */
    private suspend fun track(event: InteractionTrackingEvent) {
        try {
            trackInteractionEventUseCase.execute(event)
        } catch (throwable: Throwable) {
            // If this coroutine was itself cancelled, ensureActive rethrows and the event is not
            // logged; a CancellationException raised while the coroutine is still active is
            // treated as an ordinary failure and logged.
            if (throwable is CancellationException) {
                currentCoroutineContext().ensureActive()
            }
            Logger2.instance.e(throwable, "Failed to track interaction event $event")
        }
    }

    /**
     * termSent and termTyped are recorded separately, so a user who typed "sho" and picked "shoes"
     * yields termTyped "sho" and termSent "shoes"; position is passed through unchanged.
     */
    override fun trackOnSuggestionClicked(
        coroutineScope: CoroutineScope,
        termSent: String,
        termTyped: String,
        searchOrigin: SearchOrigin,
        searchSuggestionType: SearchSuggestionType,
        position: Int,
    ) {
        coroutineScope.launch(Dispatchers.IO) {
            val suggestedOrigin = toSuggestedOrigin(suggestionType = searchSuggestionType)
            trackSearchSuggestionEventUseCase.execute(
                SearchLorroLioEvent.SuggestionClicked(
                    termSent = termSent,
                    termTyped = termTyped,
                    origin = searchOrigin,
                    suggestedOrigin = suggestedOrigin,
                    position = position,
                ),
            )
        }
    }

    override fun trackOnSearchClicked(
        coroutineScope: CoroutineScope,
        termSent: String,
        position: Int,
        searchOrigin: SearchOrigin,
    ) {
        coroutineScope.launch(Dispatchers.IO) {
            trackSearchSuggestionEventUseCase.execute(
                SearchLorroLioEvent.SearchClicked(
                    termSent = termSent,
                    origin = searchOrigin,
                    position = position,
                ),
            )
        }
    }

    /**
     * The navigation item's search term becomes the event key and its label text the event name.
     */
    override fun trackOnNavigationSuggestionClicked(
        coroutineScope: CoroutineScope,
        navigationSearchSuggestionItemUiModel: SearchSuggestionItemUiModel.Navigation,
        searchOrigin: SearchOrigin,
    ) {
        coroutineScope.launch(Dispatchers.IO) {
            trackSearchSuggestionEventUseCase.execute(
                SearchLorroLioEvent.NavigationSuggestionClicked(
                    key = navigationSearchSuggestionItemUiModel.searchTerm,
                    name = navigationSearchSuggestionItemUiModel.label.text,
                    origin = searchOrigin,
                ),
            )
        }
    }

    override fun trackOnProductSearchClicked(
        coroutineScope: CoroutineScope,
        termSent: String,
        searchOrigin: SearchOrigin,
    ) {
        coroutineScope.launch(Dispatchers.IO) {
            trackSearchSuggestionEventUseCase.execute(
                SearchLorroLioEvent.ProductSearchClicked(
                    termSent = termSent,
                    origin = searchOrigin,
                ),
            )
        }
    }

    /**
     * Removing a single history entry is reported as the Search.DeleteItem interaction event.
     */
    override fun trackOnRemoveSearchHistoryItemClicked(coroutineScope: CoroutineScope) {
        coroutineScope.launch(Dispatchers.IO) {
            track(event = InteractionTrackingEvent.Search.DeleteItem)
        }
    }

    /**
     * Clearing the whole history is reported as Search.DeleteAll, kept apart from single-item
     * removal.
     */
    override fun trackOnRemoveAllSearchHistoryItemsClicked(coroutineScope: CoroutineScope) {
        coroutineScope.launch(Dispatchers.IO) {
            track(event = InteractionTrackingEvent.Search.DeleteAll)
        }
    }
}
