package de.galronia.app.home

import app.config.holder2.LocalizedConfigRepositoryBox
import app.di5.defaultDispatcher
import categories.tracking.CategoriesGridTrackingEventsHandler
import categories.tracking.SimpleTrackingValve
import consent3.ServiceConsentMapper
import de.galronia.app.categories.mapper.CategoryListToCompleteCategoriesUiStateMapper
import de.galronia.app.categories.mapper.RootCategoryToRootCategoryUiModelMapper
import de.galronia.app.categories.tracking.CategoriesClickCachingHelperDelegate
import de.galronia.app.home.category.CategoriesViewModel
import de.galronia.app.domain.tracking.screen.PerformDeferredTrackingOperationsUseCase
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.tracking.userproperties.SetInitialUserPropertiesUseCase
import de.galronia.app.navigation.SearchSuggestionsNavDirectionsFlowProviderDelegate
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import personalinfo.GetPersonalInformationFlowUseCase
import usecase.GetChildCategoriesUseCase

/**
 * The home screen's and the search tab's view models with the use cases and mappers they need
 * beyond the data modules' (which hold the repositories, the consent, cohort, streaming-show and
 * search-query use cases) and the internal promotion view model (app.di2.ExtraModule).
 */
val homeModule: Module = module {
    factory { GetPersonalInformationFlowUseCase(get()) }
    factory { LocalizedConfigRepositoryBox(get()) }
    factory { SetInitialUserPropertiesUseCase(get(), get(), get(), get(), get()) }
    factory { TrackScreenUseCase(get(), get(), get()) }
    factory { PerformDeferredTrackingOperationsUseCase(get()) }
    factory { ServiceConsentMapper(defaultDispatcher()) }
    factory { SearchSuggestionsNavDirectionsFlowProviderDelegate() }
    // The consent banner of Home (HomeFragment.onConsentStateChanged) and Account: one, so its guard shows one prompt.
    single { ui.consent.dialog.ConsentDialogController() }
    factory { GetChildCategoriesUseCase(get()) }
    factory { CategoryListToCompleteCategoriesUiStateMapper(RootCategoryToRootCategoryUiModelMapper(defaultDispatcher()), defaultDispatcher()) }
    factory { CategoriesClickCachingHelperDelegate(get(), get()) }
    viewModel { CategoriesViewModel(get(), get(), get(), get(), get(), SimpleTrackingValve(), get<CategoriesClickCachingHelperDelegate>()) }
    // The search tab passes its tracking valve (the categories view model) and promotion view model.
    factory { params -> CategoriesGridTrackingEventsHandler(params.get(), params.get()) }
    viewModel {
        HomeFragmentViewModel(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
        )
    }
}
