package de.galronia.app.search.suggestion

import app.di5.defaultDispatcher
import app.search.mapper2.FormattedStringMapper
import app.search.mapper2.SuggestionItemNavigationMapper
import app.search.suggestion.SearchErrorReducer
import app.search.suggestion.SearchHistoryReducer
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromSearchTermUseCase
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromSuggestionItemUseCase
import de.galronia.app.domain.search.usecase.RemoveAllSearchHistoryItemsUseCase
import de.galronia.app.domain.search.usecase.RemoveSearchHistoryItemUseCase
import de.galronia.app.domain.search.usecase.SaveSearchItemUseCase
import de.galronia.app.domain.tracking.interaction.TrackInteractionEventUseCase
import de.galronia.app.domain.tracking.search.usecase.TrackSearchSuggestionEventUseCase
import de.galronia.app.search.suggestion.mapper.SearchHistoryItemToSearchHistoryItemUiModelMapper
import de.galronia.app.search.suggestion.mapper.SuggestionItemAndQueryToSearchSuggestionItemUiModelMapper
import de.galronia.app.search.suggestion.tracking.SearchSuggestionTrackerImpl
import history.GetSearchHistoryItemsFlowUseCase
import lorrolio.SearchSuggestionOriginMapper
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import tracker.SearchSuggestionTracker

/**
 * The search suggestion screen's view model (the order of common/DefinitionDispatcher's
 * recentSearchViewModel), its mappers, reducers, tracker and the search history use cases; the
 * suggest client and SearchSuggestionsUseCase come from SuggestionModule, the history repository
 * and SkuMapper from the data module.
 */
val searchSuggestionModule: Module = module {
    factory { CacheSearchResultQueryFromSuggestionItemUseCase(get()) }
    factory { CacheSearchResultQueryFromSearchTermUseCase(get()) }
    factory { SaveSearchItemUseCase(get()) }
    factory { RemoveSearchHistoryItemUseCase(get()) }
    factory { RemoveAllSearchHistoryItemsUseCase(get()) }
    factory { GetSearchHistoryItemsFlowUseCase(get()) }
    factory { SuggestionItemNavigationMapper(defaultDispatcher()) }
    factory { SuggestionItemAndQueryToSearchSuggestionItemUiModelMapper(androidContext(), get(), defaultDispatcher()) }
    factory { SearchHistoryItemToSearchHistoryItemUiModelMapper(defaultDispatcher(), get()) }
    factory { SearchErrorReducer(defaultDispatcher()) }
    factory { SearchHistoryReducer(defaultDispatcher()) }
    factory { FormattedStringMapper(androidContext(), defaultDispatcher()) }
    factory { SearchSuggestionOriginMapper(defaultDispatcher()) }
    factory { TrackSearchSuggestionEventUseCase(get()) }
    factory { TrackInteractionEventUseCase(get()) }
    factory<SearchSuggestionTracker> { SearchSuggestionTrackerImpl(get(), get(), get()) }
    viewModel {
        SearchSuggestionViewModel(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
        )
    }
}
