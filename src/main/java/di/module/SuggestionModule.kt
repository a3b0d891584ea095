/*
 * Wires the search-suggestion stack into Koin, from mappers through a remote data source and
 * repository up to SearchSuggestionsUseCase. Each get() resolves a constructor argument by its
 * expected type from this or another loaded module, so every type requested must have a definition
 * when the graph is first built. Most mappers are declared as factory, which gives a new instance
 * per request, and each one receives the dispatcher from defaultDispatcher. HttpClientProvider and
 * the repository are single, so one instance of each is shared per Koin container.
 */
package di.module

import app.config.holder2.LocalizedConfigRepositoryContainer
import app.config.holder2.LocalizedConfigRepositoryHandle
import app.domain.search.BaseUrlProvider
import app.domain.search.SelectedCountryCodeProvider
import app.di5.defaultDispatcher
import app.search.mapper4.SearchErrorMapper
import app.search.suggestions.SearchSuggestionsUseCase
import baseurl.UrlProvider
import countrycode.CountryCodeProvider
import de.galronia.search.error.SearchErrorMapperImpl
import de.galronia.search.suggestion.data.datasource.RemoteSearchSuggestionDataSource
import de.galronia.search.suggestion.data.mapper.ContextFiltersMapperImpl
import de.galronia.search.suggestion.data.mapper.FiltersMapperImpl
import de.galronia.search.suggestion.data.mapper.SearchSuggestionMapperImpl
import de.galronia.search.suggestion.data.mapper.SuggestionAppliedParamsMapperImpl
import de.galronia.search.suggestion.data.mapper.SuggestionItemImageMapperImpl
import de.galronia.search.suggestion.data.mapper.SuggestionItemMapperImpl
import de.galronia.search.suggestion.data.mapper.SuggestionRedirectMapperImpl
import de.galronia.search.suggestion.data.mapper.SuggestionStringFilterMapperImpl
import de.galronia.search.suggestion.data.repository.SearchSuggestionRepositoryImpl
import mapper2.ContextFiltersMapper
import mapper2.FiltersMapper
import mapper2.SearchSuggestionMapper
import mapper2.SuggestionAppliedParamsMapper
import mapper2.SuggestionItemImageMapper
import mapper2.SuggestionItemMapper
import mapper2.SuggestionRedirectMapper
import mapper2.SuggestionStringFilterMapper
import network.HttpClientProvider
import network.HttpClientProviderImpl
import org.koin.core.module.Module
import org.koin.dsl.module
import suggestions.SearchSuggestionsRepository

val SuggestionModule: Module =
    module {
        // SuggestionItemMapper depends on the image and redirect mappers declared just below;
        // order inside the module does not matter, because Koin resolves dependencies when an
        // instance is created, not when it is declared.
        factory<SuggestionItemMapper> {
            SuggestionItemMapperImpl(
                suggestionItemImageMapper = get(),
                suggestionRedirectMapper = get(),
                defaultDispatcher = defaultDispatcher(),
            )
        }
        factory<SuggestionItemImageMapper> { SuggestionItemImageMapperImpl(defaultDispatcher()) }
        factory<SuggestionRedirectMapper> { SuggestionRedirectMapperImpl(get(), defaultDispatcher()) }
        factory<SuggestionAppliedParamsMapper> { SuggestionAppliedParamsMapperImpl(get(), get(), defaultDispatcher()) }
        factory<ContextFiltersMapper> { ContextFiltersMapperImpl(get(), defaultDispatcher()) }
        factory<FiltersMapper> { FiltersMapperImpl(get(), defaultDispatcher()) }
        factory<SuggestionStringFilterMapper> { SuggestionStringFilterMapperImpl(defaultDispatcher()) }
        factory<SearchSuggestionMapper> { SearchSuggestionMapperImpl(get(), defaultDispatcher()) }
        factory<SearchErrorMapper> { SearchErrorMapperImpl(defaultDispatcher()) }
        single<HttpClientProvider> { HttpClientProviderImpl() }
        factory<UrlProvider> { BaseUrlProvider(LocalizedConfigRepositoryContainer(get())) }
        factory<CountryCodeProvider> { SelectedCountryCodeProvider(LocalizedConfigRepositoryHandle(get())) }
        // Registered under its concrete class rather than an interface, so consumers must request
        // RemoteSearchSuggestionDataSource itself.
        factory { RemoteSearchSuggestionDataSource(get(), get(), get()) }
        // Because the repository is single, it resolves its three dependencies once on first use
        // and keeps them, so the factory-built data source is in effect shared through it.
        single<SearchSuggestionsRepository> { SearchSuggestionRepositoryImpl(get(), get(), get()) }
        factory { SearchSuggestionsUseCase(get()) }
    }
