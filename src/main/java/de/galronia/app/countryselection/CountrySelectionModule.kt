package de.galronia.app.countryselection

import app.countryselection.CountrySelectionArgs
import app.di5.defaultDispatcher
import countrySelection.CountrySelectionMapper
import countrycode.GetSelectedCountryCodeUseCase
import countryusecase.GetAvailableCountryCodesUseCase
import countryusecase.SetSelectedCountryCodeUseCase
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The country selection dialog's view model (its navigation arguments say whether this is the
 * first start) and the use cases over the localized backend configuration that it reads and writes.
 */
val countrySelectionModule: Module = module {
    factory { GetAvailableCountryCodesUseCase(get()) }
    factory { SetSelectedCountryCodeUseCase(get()) }
    factory { CountrySelectionMapper(defaultDispatcher()) }
    viewModel { params ->
        CountrySelectionViewModel(
            params.get<CountrySelectionArgs>().isForFirstAppRun, get(), get(), get(), GetSelectedCountryCodeUseCase(get()),
            get(), get(), get(),
        )
    }
}
