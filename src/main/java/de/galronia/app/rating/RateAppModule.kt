package de.galronia.app.rating

import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import usecase.ApplicationRepository
import usecase.GetAndUpdateIsAppRatingFlowAlreadyLaunchedUseCase
import usecase.SetDidRateAppUseCase
import usecase.SharedPreferencesApplicationRepository

/**
 * Koin definitions of the rate-app dialog: its view model, the rating use cases and the
 * repository over the app's preferences (qualifier "app_preferences", where the rating flags live).
 */
val rateAppModule = module {
    single<ApplicationRepository> { SharedPreferencesApplicationRepository(get(named("app_preferences"))) }
    factory { SetDidRateAppUseCase(get()) }
    factory { GetAndUpdateIsAppRatingFlowAlreadyLaunchedUseCase(get()) }
    viewModel { RateAppDialogViewModel(get(), get()) }
}
