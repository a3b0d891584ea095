/*
 * Tells Koin how to build the search result screen, its filter screens and their helpers. Most
 * entries are factories, so each injection builds a fresh instance. Many small mappers are
 * constructed inline inside their parent's definition, so they get a new copy per parent. Every
 * bare get() is resolved by constructor type from the whole container. Only SearchResultViewModel
 * needs values from its caller, while the two filter view models are built entirely from here.
 */
package de.galronia.app.search.result

import app.config.holder2.LocalizedConfigRepositoryWrapper
import app.di5.defaultDispatcher
import app.product.badge.BrandMapper
import app.product.badge.SavingsPercentMapper
import app.search.error.SearchResultErrorReducer
import app.search.mapper.CategoryFilterUiModelMapper
import app.search.mapper.CategoryInterestMapper
import app.search.mapper.CategoryPathMapper
import app.search.mapper.CheckListFilterGroupUiModelMapper
import app.search.mapper.FilterGroupUiModelMapper
import app.search.mapper.FilterOptionCountMapper
import app.search.mapper.HasNextPageMapper
import app.search.mapper.SearchRequestSortToSortAttributeUiModelMapper
import app.search.mapper.SearchResultScreenMapper
import app.search.mapper.SearchResultsMapper
import badge.ProductVariantToBadgeUiModelMapper
import de.galronia.app.common.mapper.SavingPercentIsAvailableAndIsNewInStoreToTagMapper
import de.galronia.app.common.mapper.price.PriceMapper
import de.galronia.app.common.product.mapper.ProductVariantAndCurrencyCodeToProductItemUiModelMapper
import de.galronia.app.domain.tracking.audiencetracker.TrackAudienceCategoryInterestUseCase
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.domain.tracking.search.usecase.TrackSortingTypeChangeUseCase
import de.galronia.app.search.result.mapper.FacetGroupAndSelectedFiltersToColorFilterGroupUiModelMapper
import de.galronia.app.search.result.mapper.SearchResultAndCurrencyCodeToSearchResultUiModelMapper
import de.galronia.app.search.result.mapper.SearchResultToCategoryFilterUiModelsMapper
import de.galronia.app.search.result.reducer.SearchResultUiStateReducer
import de.galronia.app.search.result.tracking.product.click.SearchResultsProductListClickTrackerDelegate
import app.callbacks.CategoryFilterMapper
import app.callbacks.FilterGroupMapper
import app.callbacks.FilterScreenErrorMapper
import app.callbacks.FilterUiModelToSearchFilterMapper
import app.callbacks.FilterUiModelToSelectedFilterMapper
import app.callbacks.SelectedFilterMapper
import app.filter.reducer.ClearAllFilterReducer
import app.filter.reducer.FilterSelectedReducer
import app.filter.reducer.SearchTermFilterReducer
import app.filter.reducer.SelectedChildFilterReducer
import de.galronia.app.domain.tracking.search.usecase.TrackFilterApplyUseCase
import de.galronia.app.search.filter.FilterGroupViewModel
import de.galronia.app.search.filter.FilterSelectionViewModel
import de.galronia.app.search.filter.mapper.FilterScreenUiStateWithCurrentAndUpdatedSelectionsReducer
import de.galronia.app.search.filter.mapper.FilterScreenUiStateWithRemovedFiltersSelectionsReducer
import de.galronia.app.search.filter.mapper.SearchResultsUiModelToFiltersScreenUiStateCompleteWithFiltersMapper
import de.galronia.app.search.filter.tracking.FilterTrackerImpl
import org.koin.android.ext.koin.androidContext
import zm.FilterSelectionUpdaterImpl
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import searchproviders.SearchRepositoryHolder
import sku.mapper.SkuMapper

/**
 * The search result screen: its view model (the title and origin of SearchResultFragmentArgs as
 * parameters), the reducers and mappers from a search result to the screen's state, and its
 * trackers; the search itself comes from searchResultModule (de.galronia.search.search.data).
 */
val searchResultScreenModule: Module = module {
    // These are plain factories: each injection builds a new instance, so no state is shared
    // between two users of the same type.
    factory { SearchRepositoryHolder(get()) }
    factory { LocalizedConfigRepositoryWrapper(get()) }
    factory { TrackSortingTypeChangeUseCase(get()) }
    factory { TrackAudienceCategoryInterestUseCase(get()) }
    // Registered under the nested SearchResultsProduct type, so a get() asking for exactly that
    // type finds this definition.
    factory { TrackListClickUseCase.SearchResultsProduct(get()) }
    factory { CategoryInterestMapper(defaultDispatcher()) }
    factory { SearchResultErrorReducer(defaultDispatcher()) }
    factory { SearchResultScreenMapper(defaultDispatcher()) }
    factory { SearchResultsMapper(defaultDispatcher()) }
    factory { SearchResultsProductListClickTrackerDelegate(get()) }
    factory {
        // Its sub-mappers are built inline for each instance. SavingsPercentMapper is created
        // twice, once inside the tag mapper and once passed directly, so the two are separate
        // objects. Only the price mappers' first arguments come from the container.
        ProductVariantAndCurrencyCodeToProductItemUiModelMapper(
            androidContext(),
            SkuMapper(defaultDispatcher()),
            BrandMapper(defaultDispatcher()),
            SavingPercentIsAvailableAndIsNewInStoreToTagMapper(SavingsPercentMapper(defaultDispatcher()), defaultDispatcher()),
            ProductVariantToBadgeUiModelMapper(defaultDispatcher()),
            PriceMapper.PriceInformationToFormattedPriceMapper(get(), defaultDispatcher()),
            PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper(get(), defaultDispatcher()),
            SavingsPercentMapper(defaultDispatcher()),
            defaultDispatcher(),
        )
    }
    factory {
        // CategoryPathMapper is built here and again in the result mapper below, and the two never
        // share an instance.
        SearchResultToCategoryFilterUiModelsMapper(
            defaultDispatcher(),
            androidContext(),
            CategoryFilterUiModelMapper(androidContext(), defaultDispatcher()),
            CategoryPathMapper(defaultDispatcher()),
        )
    }
    factory {
        // The colour and check-list group mappers are created inline for each
        // FilterGroupUiModelMapper instance.
        FilterGroupUiModelMapper(
            FacetGroupAndSelectedFiltersToColorFilterGroupUiModelMapper(defaultDispatcher()),
            CheckListFilterGroupUiModelMapper(defaultDispatcher()),
            defaultDispatcher(),
        )
    }
    factory {
        // The three get() arguments come from the container by constructor type; the remaining
        // sub-mappers are new per instance.
        SearchResultAndCurrencyCodeToSearchResultUiModelMapper(
            androidContext(),
            get(),
            SearchRequestSortToSortAttributeUiModelMapper(defaultDispatcher()),
            FilterOptionCountMapper(defaultDispatcher()),
            CategoryPathMapper(defaultDispatcher()),
            get(),
            get(),
            defaultDispatcher(),
        )
    }
    // The reducer's first collaborator is resolved from the container, while its HasNextPageMapper
    // is created inline with it.
    factory { SearchResultUiStateReducer(get(), HasNextPageMapper(defaultDispatcher()), defaultDispatcher()) }
    // The result screen's filter sheet: the filter groups screen and a group's selection screen.
    viewModel {
        // One dispatcher is fetched and handed to every mapper and reducer of this view model.
        val dispatcher = defaultDispatcher()
        // Two different SelectedFilterMapper classes are used here. The plain name is the imported
        // app.callbacks class, while ym.SelectedFilterMapper wraps a
        // FilterUiModelToSearchFilterMapper. Keep the qualified name when editing.
        // CategoryFilterMapper is created three separate times.
        FilterGroupViewModel(
            SearchResultsUiModelToFiltersScreenUiStateCompleteWithFiltersMapper(FilterUiModelToSelectedFilterMapper(dispatcher), androidContext(), dispatcher),
            FilterScreenUiStateWithCurrentAndUpdatedSelectionsReducer(get(), CategoryFilterMapper(dispatcher), get(), SelectedFilterMapper(dispatcher), androidContext(), dispatcher),
            FilterScreenUiStateWithRemovedFiltersSelectionsReducer(
                get(), CategoryFilterMapper(dispatcher), get(), ym.SelectedFilterMapper(FilterUiModelToSearchFilterMapper(dispatcher)),
                FilterUiModelToSearchFilterMapper(dispatcher), androidContext(), dispatcher,
            ),
            SelectedFilterMapper(dispatcher),
            FilterScreenErrorMapper(dispatcher),
            CategoryFilterMapper(dispatcher),
            FilterTrackerImpl(TrackFilterApplyUseCase(get())),
        )
    }
    // This is the view model that the filter sheet's koinViewModel() default resolves. As a
    // viewModel definition, it lives as long as the owning ViewModelStoreOwner.
    viewModel {
        val dispatcher = defaultDispatcher()
        // FilterSelectedReducer and ClearAllFilterReducer each get their own
        // FilterSelectionUpdaterImpl instance.
        FilterSelectionViewModel(
            FilterGroupMapper(dispatcher),
            FilterUiModelToSelectedFilterMapper(dispatcher),
            FilterSelectedReducer(dispatcher, FilterSelectionUpdaterImpl()),
            ClearAllFilterReducer(dispatcher, FilterSelectionUpdaterImpl()),
            SearchTermFilterReducer(dispatcher),
            SelectedChildFilterReducer(dispatcher),
        )
    }
    // The caller passes parametersOf(title, origin), and the destructuring takes them by position,
    // so the order must match. The explicit type on the delegate's get() pins which definition
    // fills that slot; all other arguments come from the container.
    viewModel { (title: String, origin: de.galronia.app.search.model.SearchOrigin) ->
        SearchResultViewModel(
            title, origin, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get<SearchResultsProductListClickTrackerDelegate>(), get(), get(),
        )
    }
}
