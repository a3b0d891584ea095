package de.galronia.app.home

import app.config.holder2.LocalizedConfigRepositoryBox
import app.di5.defaultDispatcher
import consent3.ServiceConsentMapper
import de.galronia.app.domain.tracking.screen.PerformDeferredTrackingOperationsUseCase
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.tracking.userproperties.SetInitialUserPropertiesUseCase
import de.galronia.app.navigation.SearchSuggestionsNavDirectionsFlowProviderDelegate
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import personalinfo.GetPersonalInformationFlowUseCase

/**
 * The home screen's view model with the use cases and mappers it needs beyond the data modules'
 * (which hold the repositories, the consent, cohort and streaming-show use cases).
 */
val homeModule: Module = module {
    factory { GetPersonalInformationFlowUseCase(get()) }
    factory { LocalizedConfigRepositoryBox(get()) }
    factory { SetInitialUserPropertiesUseCase(get(), get(), get(), get(), get()) }
    factory { TrackScreenUseCase(get(), get(), get()) }
    factory { PerformDeferredTrackingOperationsUseCase(get()) }
    factory { ServiceConsentMapper(defaultDispatcher()) }
    factory { SearchSuggestionsNavDirectionsFlowProviderDelegate() }
    viewModel {
        HomeFragmentViewModel(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
        )
    }
}
