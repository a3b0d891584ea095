package de.galronia.app.search.suggestion.tracking

import de.galronia.app.domain.tracking.interaction.model.InteractionTrackingEvent
import de.galronia.app.domain.tracking.search.model.SearchLorroLioEvent
import de.galronia.app.domain.tracking.search.usecase.TrackSearchSuggestionEventUseCase
import de.galronia.app.search.model.SearchOrigin
import de.galronia.app.search.suggestion.model.SearchSuggestionItemUiModel
import de.galronia.search.suggestion.domain.model.SearchSuggestionType
import gt.a_2

/**
 * Turns search suggestion and search clicks into tracking events and sends them through the use
 * case.
 */
internal class SearchSuggestionTrackerImpl(
    private val trackSearchSuggestionEventUseCase: TrackSearchSuggestionEventUseCase
) {

    /**
     * The `when` is exhaustive, so a new SearchSuggestionType fails to compile until it is mapped
     * here. LIVESTREAMS and TV_SHOW come only from navigation clicks, never from this mapping.
     */
    private suspend fun SearchSuggestionType.toSuggestedOrigin(): SearchLorroLioEvent.SuggestionClicked.SuggestedOrigin =
        when (this) {
            SearchSuggestionType.CREATOR -> SearchLorroLioEvent.SuggestionClicked.SuggestedOrigin.CREATOR
            SearchSuggestionType.CUSTOM -> SearchLorroLioEvent.SuggestionClicked.SuggestedOrigin.CUSTOM
            SearchSuggestionType.PRODUCT -> SearchLorroLioEvent.SuggestionClicked.SuggestedOrigin.PRODUCT
        }

    suspend fun track(event: InteractionTrackingEvent) {
        TODO()
    }

    suspend fun trackOnNavigationSuggestionClicked(
        navigation: SearchSuggestionItemUiModel.Navigation, origin: SearchOrigin
    ) {
        // Both values are assigned in every branch below, so the `when` must cover every
        // Navigation subtype or this does not compile.
        val suggestionText: String
        val suggestedOrigin: SearchLorroLioEvent.SuggestionClicked.SuggestedOrigin

        when (navigation) {
            is SearchSuggestionItemUiModel.Navigation.Creator -> {
                suggestionText = navigation.label.text
                suggestedOrigin =
                    SearchLorroLioEvent.SuggestionClicked.SuggestedOrigin.CREATOR
            }
            is SearchSuggestionItemUiModel.Navigation.LiveStream -> {
                // LiveStream and TvSchedule send a fixed term instead of a label, so every click
                // on them reports the same text.
                suggestionText = "livestreams"
                suggestedOrigin =
                    SearchLorroLioEvent.SuggestionClicked.SuggestedOrigin.LIVESTREAMS
            }
            is SearchSuggestionItemUiModel.Navigation.Posts -> {
                suggestionText = navigation.label.text
                suggestedOrigin =
                    SearchLorroLioEvent.SuggestionClicked.SuggestedOrigin.CUSTOM
            }
            is SearchSuggestionItemUiModel.Navigation.TvSchedule -> {
                suggestionText = "tvprogramm"
                suggestedOrigin =
                    SearchLorroLioEvent.SuggestionClicked.SuggestedOrigin.TV_SHOW
            }
            is SearchSuggestionItemUiModel.Navigation.Product -> {
                suggestionText = navigation.label.text
                suggestedOrigin =
                    SearchLorroLioEvent.SuggestionClicked.SuggestedOrigin.PRODUCT
            }
        }

        // Tracking failures are logged and swallowed, so a failed event never reaches or
        // interrupts the caller's navigation flow.
        try {
            trackSearchSuggestionEventUseCase.execute(
                SearchLorroLioEvent.SuggestionClicked(
                    origin = origin.name.lowercase(),
                    term = suggestionText,
                    suggestedSearchTerm = navigation.searchTerm,
                    position = 1,
                    suggestedOrigin = suggestedOrigin
                )
            )
        } catch (t: Throwable) {
            a_2.a.e(t, "Couldn't track OnNavigationSuggestionClicked")
        }
    }

    suspend fun trackOnProductSearchClicked(query: String, origin: SearchOrigin) {
        try {
            trackSearchSuggestionEventUseCase.execute(
                SearchLorroLioEvent.SearchClicked.Product(
                    origin = origin.name.lowercase(), product = query
                )
            )
        } catch (t: Throwable) {
            a_2.a.e(t, "Couldn't track OnProductSearchClicked")
        }
    }

    suspend fun trackOnRemoveAllSearchHistoryItemsClicked() {
        track(InteractionTrackingEvent.Search.DeleteAll)
    }

    suspend fun trackOnRemoveSearchHistoryItemClicked() {
        track(InteractionTrackingEvent.Search.DeleteItem)
    }

    suspend fun trackOnSearchClicked(
        query: String, origin: SearchOrigin, position: Int
    ) {
        try {
            trackSearchSuggestionEventUseCase.execute(
                SearchLorroLioEvent.SearchClicked.Term(
                    position = position, origin = origin.name.lowercase(), term = query
                )
            )
        } catch (t: Throwable) {
            a_2.a.e(t, "Couldn't track trackOnSearchClicked")
        }
    }

    suspend fun trackOnSuggestionClicked(
        origin: SearchOrigin,
        term: String,
        suggestionText: String,
        position: Int,
        type: SearchSuggestionType
    ) {
        try {
            trackSearchSuggestionEventUseCase.execute(
                SearchLorroLioEvent.SuggestionClicked(
                    origin = origin.name.lowercase(),
                    term = term,
                    suggestedSearchTerm = suggestionText,
                    position = position,
                    suggestedOrigin = type.toSuggestedOrigin()
                )
            )
        } catch (t: Throwable) {
            a_2.a.e(t, "Couldn't track OnSuggestionClicked")
        }
    }
}
