package de.galronia.app.account

import app.account.mapper.ProfileMapper
import app.account.mapper.QuickLinkMapper
import app.config.holder2.LocalizedConfigRepositoryHandle
import app.countryselection.ContextHolder
import app.di5.defaultDispatcher
import consent3.ServiceConsentMapper
import de.galronia.app.common.featurenotimplemented.FeatureNotAvailableViewModel
import de.galronia.app.account.mapper.AccountInformationToCompleteAccountUiStateMapper
import de.galronia.app.domain.tracking.account.usecase.TrackLogoutUseCase
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import featuretoggle.GetIsOpenInvoicesEnabledUseCase
import featuretoggle.GetIsPaymentMethodsEnabledUseCase
import featuretoggle.GetIsRegistrationSupportedUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import personalinfo.GetPersonalInformationFlowUseCase

/**
 * The account tab's view model with its mappers and the use cases only it asks for; the user,
 * session, tracking, cohort and consent repositories and the shared use cases come from the data
 * and domain modules.
 */
val accountModule: Module = module {
    factory { LocalizedConfigRepositoryHandle(get()) }
    factory { GetPersonalInformationFlowUseCase(get()) }
    factory { GetIsPaymentMethodsEnabledUseCase(get()) }
    factory { GetIsOpenInvoicesEnabledUseCase(get()) }
    factory { GetIsRegistrationSupportedUseCase(get()) }
    factory { TrackLogoutUseCase(get(), get()) }
    factory { TrackScreenUseCase(get(), get(), get()) }
    factory { ServiceConsentMapper(defaultDispatcher()) }
    factory { ProfileMapper(androidContext(), defaultDispatcher()) }
    factory { QuickLinkMapper(androidContext(), defaultDispatcher()) }
    factory { AccountInformationToCompleteAccountUiStateMapper(androidContext(), get(), defaultDispatcher()) }
    factory { ContextHolder(androidContext()) }
    // the "not available yet" dialog of My addresses / My payments
    viewModel { FeatureNotAvailableViewModel(get()) }
    viewModel {
        AccountViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
}
