/*
 * Koin module for the product search. It binds the remote data source as SearchApi, one mapper for
 * each part of the response, the repository and GetSearchResultUseCase. Every binding is a
 * factory, so each resolution builds a fresh instance together with its fresh dependencies. Each
 * get() resolves to whatever binding matches the constructor parameter's type, and this happens
 * when an instance is requested, so the order of the declarations does not matter. Every mapper
 * gets the default dispatcher from defaultDispatcher().
 */
package de.galronia.search.search.data

import app.di5.defaultDispatcher
import de.galronia.search.search.data.datasource.RemoteSearchResultDataSource
import de.galronia.search.search.data.mapper.AutoCorrectMapperImpl
import de.galronia.search.search.data.mapper.BasePriceMapperImpl
import de.galronia.search.search.data.mapper.CurrentPriceMapperImpl
import de.galronia.search.search.data.mapper.DetailedNameMapperImpl
import de.galronia.search.search.data.mapper.DetailedPriceMapperImpl
import de.galronia.search.search.data.mapper.DisplayPriceMapperImpl
import de.galronia.search.search.data.mapper.FacetGroupCombinedMapperImpl
import de.galronia.search.search.data.mapper.FacetGroupMapperImpl
import de.galronia.search.search.data.mapper.FacetGroupOptionMapperImpl
import de.galronia.search.search.data.mapper.FacetGroupStandardMapperImpl
import de.galronia.search.search.data.mapper.ProductReviewMapperImpl
import de.galronia.search.search.data.mapper.ProductSwatchMapperImpl
import de.galronia.search.search.data.mapper.ProductVariantMapperImpl
import de.galronia.search.search.data.mapper.SearchAppliedParamsMapperImpl
import de.galronia.search.search.data.mapper.SearchCountryCodeMapperImpl
import de.galronia.search.search.data.mapper.SearchFilterGroupMapperImpl
import de.galronia.search.search.data.mapper.SearchFilterGroupOptionMapperImpl
import de.galronia.search.search.data.mapper.SearchParamsMapperImpl
import de.galronia.search.search.data.mapper.SearchRedirectFiltersMapperImpl
import de.galronia.search.search.data.mapper.SearchRedirectMapperImpl
import de.galronia.search.search.data.mapper.SearchRequestSalesChannelMapperImpl
import de.galronia.search.search.data.mapper.SearchRequestSortMapperImpl
import de.galronia.search.search.data.mapper.SearchResultMapperImpl
import de.galronia.search.search.data.mapper.VariantDetailsMapperImpl
import de.galronia.search.search.data.repository.SearchResultRepositoryImpl
import org.koin.core.module.Module
import org.koin.dsl.module
import remote.SearchApi
import search.mapper.PriceStringFormattedValueMapper
import search.mapping.FilterGroupNameMapper
import search.mapping.SearchResultFacetFilter
import search.mapping.SearchStringFilterMapper
import search.mapping.UserHintMapper
import search.mapping.VariantImageMapper
import searchresult.GetSearchResultUseCase

/**
 * The search service's product search: `search/products` (RemoteSearchResultDataSource, on
 * SuggestionModule's client, URL and country providers), its response mappers, the repository
 * (`op.CheckoutRepository`) and GetSearchResultUseCase.
 */
val searchResultModule: Module = module {
    // None of the data source's three dependencies is declared in this module; each is resolved by
    // its parameter type from elsewhere in the graph.
    factory<SearchApi> { RemoteSearchResultDataSource(get(), get(), get()) }
    // Any request for search.mapper.StringMapper resolves to this price formatter.
    factory<search.mapper.StringMapper> { PriceStringFormattedValueMapper(defaultDispatcher()) }
    factory<search.mapper.AutoCorrectMapper> { AutoCorrectMapperImpl(defaultDispatcher()) }
    factory<search.mapper.DetailedNameMapper> { DetailedNameMapperImpl(defaultDispatcher()) }
    factory<search.mapper.DetailedPriceMapper> { DetailedPriceMapperImpl(defaultDispatcher()) }
    factory<search.mapper.BasePriceMapper> { BasePriceMapperImpl(defaultDispatcher()) }
    factory<search.mapper.ProductReviewMapper> { ProductReviewMapperImpl(defaultDispatcher()) }
    factory<search.mapper.SearchRequestSortMapper> { SearchRequestSortMapperImpl(defaultDispatcher()) }
    factory<search.mapper.SearchCountryCodeMapper> { SearchCountryCodeMapperImpl(defaultDispatcher()) }
    factory<search.mapper.SearchRequestSalesChannelMapper> { SearchRequestSalesChannelMapperImpl(defaultDispatcher()) }
    // These mappers from search.mapping are bound straight to their interfaces under the
    // search.mapper package.
    factory<search.mapper.UserHintMapper> { UserHintMapper(defaultDispatcher()) }
    factory<search.mapper.VariantImageMapper> { VariantImageMapper(defaultDispatcher()) }
    factory<search.mapper.SearchStringFilterMapper> { SearchStringFilterMapper(defaultDispatcher()) }
    factory<search.mapper.SearchFilterGroupNameMapper> { FilterGroupNameMapper(defaultDispatcher()) }
    // Each get() resolves by the type of the constructor parameter in that position, so reordering
    // the parameters changes which bindings are needed.
    factory<search.mapper.CurrentPriceMapper> { CurrentPriceMapperImpl(get(), get(), defaultDispatcher()) }
    factory<search.mapper.DisplayPriceMapper> { DisplayPriceMapperImpl(get(), get(), defaultDispatcher()) }
    factory<search.mapper.VariantDetailsMapper> { VariantDetailsMapperImpl(get(), get(), defaultDispatcher()) }
    factory<search.mapper.ProductSwatchMapper> { ProductSwatchMapperImpl(get(), defaultDispatcher()) }
    // The product variant mapper needs five other mappers from this module, so creating it builds
    // each of them as well.
    factory<search.mapper.ProductVariantMapper> { ProductVariantMapperImpl(get(), get(), get(), get(), get(), defaultDispatcher()) }
    factory<search.mapper.SearchRedirectFiltersMapper> { SearchRedirectFiltersMapperImpl(get(), defaultDispatcher()) }
    factory<search.mapper.SearchAppliedParamsMapper> { SearchAppliedParamsMapperImpl(get(), defaultDispatcher()) }
    factory<search.mapper.SearchRedirectMapper> { SearchRedirectMapperImpl(get(), defaultDispatcher()) }
    factory<search.mapper.SearchFilterGroupOptionMapper> { SearchFilterGroupOptionMapperImpl(get(), defaultDispatcher()) }
    factory<search.mapper.SearchFilterGroupMapper> { SearchFilterGroupMapperImpl(get(), get(), defaultDispatcher()) }
    // The search params mapper pulls in four mappers, including the sort, country code and sales
    // channel ones declared above.
    factory<search.mapper.SearchParamsMapper> { SearchParamsMapperImpl(get(), get(), get(), get(), defaultDispatcher()) }
    factory<search.mapper.FacetGroupOptionMapper> { FacetGroupOptionMapperImpl(get(), defaultDispatcher()) }
    factory<search.mapper.StandardFacetGroupMapper> { FacetGroupStandardMapperImpl(get(), defaultDispatcher()) }
    factory<search.mapper.FacetGroupCombinedMapper> { FacetGroupCombinedMapperImpl(defaultDispatcher()) }
    // Unlike its siblings, this constructor takes the dispatcher first, and the two mappers after
    // it.
    factory<search.mapper.FacetGroupMapper> { FacetGroupMapperImpl(defaultDispatcher(), get(), get()) }
    // The top of the mapper graph: creating it builds six mappers, and through them the rest of
    // the chain.
    factory<search.mapper.SearchResultMapper> { SearchResultMapperImpl(get(), get(), get(), get(), get(), get(), defaultDispatcher()) }
    // Requests for the result transform mapper get the facet filter.
    factory<search.mapper.SearchResultTransformMapper> { SearchResultFacetFilter(defaultDispatcher()) }
    // The repository is registered under op.CheckoutRepository, so consumers have to ask for that
    // type to get it.
    factory<op.CheckoutRepository> { SearchResultRepositoryImpl(get(), get(), get(), get()) }
    // Registered under its own class; its single dependency resolves to the binding that matches
    // its constructor parameter.
    factory { GetSearchResultUseCase(get()) }
}
