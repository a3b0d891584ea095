package de.galronia.app.account

import app.account.mapper.ProfileMapper
import app.account.mapper.QuickLinkMapper
import app.config.holder2.LocalizedConfigRepositoryHandle
import app.countryselection.ContextHolder
import app.account.mapper.CustomerIdentifierMapper
import app.account2.LoginFragmentArgs
import app.di5.defaultDispatcher
import app.di5.ioDispatcher
import app.login.error.LoginErrorMapper
import de.galronia.app.forgetpassword.AccountIdentifierReducer
import de.galronia.app.forgetpassword.EnterAccountIdentifierForForgottenPasswordViewModel
import de.galronia.app.forgetpassword.ThrowableAndAccountIdentifierToUiStateMapper
import resetpassword.ResetPasswordUseCase
import ui.collapse.ExpandCollapseHelper
import consent3.ServiceConsentMapper
import de.galronia.app.common.featurenotimplemented.FeatureNotAvailableViewModel
import de.galronia.app.account.mapper.AccountInformationToCompleteAccountUiStateMapper
import de.galronia.app.domain.tracking.account.usecase.TrackLogoutUseCase
import de.galronia.app.domain.tracking.login.usecase.TrackForgotPasswordUseCase
import de.galronia.app.domain.tracking.login.usecase.TrackLoginUseCase
import de.galronia.app.login.LoginViewModel
import de.galronia.app.login.reducer.LoginUiStateAndLoginStateToLoginUiStateReducer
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
    // the login screen: its view model with the reducer, and the login and its tracking
    factory { CustomerIdentifierMapper(defaultDispatcher()) }
    factory { LoginErrorMapper(defaultDispatcher()) }
    factory { LoginUiStateAndLoginStateToLoginUiStateReducer(androidContext(), get(), get(), defaultDispatcher()) }
    factory { TrackLoginUseCase(get()) }
    factory { TrackForgotPasswordUseCase(get()) }
    viewModel { (args: LoginFragmentArgs) -> LoginViewModel(args.customerIdentifierNavArgs, get(), get(), get(), args.origin) }
    // "forgot password": the reset mail request
    factory { AccountIdentifierReducer(androidContext(), defaultDispatcher()) }
    factory { ThrowableAndAccountIdentifierToUiStateMapper(defaultDispatcher()) }
    factory { ResetPasswordUseCase(get()) }
    factory { ExpandCollapseHelper() }
    viewModel { EnterAccountIdentifierForForgottenPasswordViewModel(get(), get(), get(), get()) }
    // personal data: the customer's details and the account deletion
    viewModel { de.galronia.app.personaldata.PersonalDataViewModel(get(), get(), get(), get(), app.personaldata.mapping.PersonalInformationMapper(defaultDispatcher())) }
    viewModel { de.galronia.app.personaldata.changeemail.ChangeUserEmailViewModel(get(), de.galronia.app.personaldata.changeemail.ChangeEmailReducer(defaultDispatcher()), de.galronia.app.personaldata.changeemail.ChangeEmailErrorMapper(defaultDispatcher()), get(), get()) }
    viewModel { de.galronia.app.personaldata.changepassword.ChangeUserPasswordViewModel(get(), app.passwordchange.PasswordChangeReducer(defaultDispatcher()), changepassword.ChangePasswordErrorMapper(defaultDispatcher()), get(), get()) }
    // registration: the account check of an e-mail or customer number (CheckAccountStatusViewModel,
    // started with whether it comes from the account tab) and the registration form's light account
    factory<app.account.AccountService> {
        de.galronia.app.data.account.AccountRepositoryImpl({ get<app.network2.LimelightApiConfig>().accountApi },
            account.AccountStatusMapper(get(), defaultDispatcher()), account.CreateAccountRequestMapper(defaultDispatcher()), get())
    }
    factory { usecase.CheckAccountStatusUseCase(get()) }
    factory { app.account.mapper.AccountIdentifierMapper(defaultDispatcher()) }
    factory { de.galronia.app.account.mapper.CheckAccountStatusMapper(get(), defaultDispatcher()) }
    factory { app.account.mapper.CheckAccountStatusErrorMapper(defaultDispatcher()) }
    viewModel { (isFromAccount: Boolean) -> CheckAccountStatusViewModel(isFromAccount, get(), get(), get()) }
    // an account the check found without a password yet, started with the check's identifier
    viewModel { (args: app.account.nav.AccountWithoutConfirmationFragmentArgs) ->
        val d = defaultDispatcher()
        AccountWithoutConfirmationViewModel(args.customerIdentifier.identifier, countrycode.GetSelectedCountryCodeUseCase(get()),
            account.ui.mapper.AccountWithoutConfirmationMapper(androidContext(), d), account.ui.mapper.EmailOrCustomerNumberMapper(d))
    }
    // help: the customer service's phone number and e-mail address of the selected shop country
    viewModel {
        de.galronia.app.account.help.HelpViewModel(app.help.HelpUiModelMapper(androidContext(), defaultDispatcher()),
            countrycode.GetSelectedCountryCodeUseCase(get()), app.error.mapper.UnrecoverableErrorMapper(androidContext(), defaultDispatcher()), get())
    }
    // the order details' product rows (AccountOrderItemViewModel)
    factory { app.order.mapper.PreviousOrderItemMapper.OrderItemMapper(androidContext(), defaultDispatcher()) }
    // "My orders" / "My invoices" track their screens
    viewModel { de.galronia.app.tracking.screen.TrackScreenViewModel(get()) }
    viewModel {
        val d = defaultDispatcher()
        de.galronia.app.registration.RegisterAccountViewModel(get(), get(), app.registration.mapper.RegisterAccountMapper(d),
            app.registration.mapper.SalutationMapper(d),
            de.galronia.app.registration.mapper.ThrowableAndAccountToRegisterAccountErrorUiStateMapper(androidContext(), get(), d), get())
    }
    // the reset password sheet of the mail's link, started with the link's token
    viewModel { (token: String) ->
        val d = defaultDispatcher()
        val errors = app.resetpassword.mapper.ResetPasswordErrorMapper(d)
        de.galronia.app.resetpassword.ResetPasswordViewModel(token, de.galronia.app.domain.account.usecase.SetNewPasswordUseCase(get(), get()),
            app.resetpassword2.ResetPasswordReducer(d),
            de.galronia.app.resetpassword.mapper.OperationStatusAndPasswordToResetPasswordUiStateMapper(errors, d), errors)
    }
    // "waiting for e-mail" after the registration, started with the e-mail and the newsletter choice
    viewModel { (email: String, isNewsletterOptIn: Boolean) ->
        val d = defaultDispatcher()
        de.galronia.app.registration.RegistrationWaitingForEmailViewModel(email, isNewsletterOptIn, get(),
            de.galronia.app.registration.mapper.CountryCodeAndEmailAndIsNewsletterOptInToRegistrationWaitingForEmailUiModelMapper(
                androidContext(), d, app.registration.mapper.WaitingForEmailMapper(d)))
    }
    // notification settings: the system permission (its preference through Checkable2) and the wish list's push list
    factory<app.toggle.Checkable2> { app.preferences2.PreferencesRepositoryImpl(get()) }
    viewModel {
        de.galronia.app.account.notificationsettings.NotificationSettingsViewModel(get(), get(), get(), get(),
            de.galronia.app.account.notificationsettings.reducer.NotificationSettingsUiStateAndNotificationSettingsUiStateTargetToNotificationSettingsUiStateReducer(defaultDispatcher()),
            get(), get())
    }
    // the invoice detail of "My invoices", started with the invoice's id; the invoice comes from the open invoices loaded for the list
    factory { de.galronia.app.domain.order.invoice.usecase.GetUserOpenInvoiceFlowByInvoiceIdUseCase(get(), get()) }
    factory { app.config.holder2.LocalizedConfigRepositoryCarrier(get()) }
    viewModel { (invoiceId: String) ->
        val d = defaultDispatcher()
        val prices = de.galronia.app.common.mapper.price.PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper(get(), d)
        de.galronia.app.account.invoice.InvoiceDetailViewModel(invoiceId, get(), get(),
            de.galronia.app.account.invoice.mapper.InvoiceOperationStatusBankAccountAndOrderIdToInvoiceDetailUiStateMapper(
                de.galronia.app.account.invoice.mapper.InvoiceMapper(androidContext(),
                    de.galronia.app.account.invoice.mapper.PreviousOrderItemAndCurrencyCodeToOrderedItemUiModelMapper(androidContext(), prices, d), prices, d), d),
            get())
    }
    // the set-first-password sheet of the activation mail's link, started with the link's token
    factory { de.galronia.app.domain.tracking.account.usecase.TrackSuccessfullyCreatedAccountUseCase(get()) }
    viewModel { (token: String) ->
        val d = defaultDispatcher()
        val errors = app.setpassword.mapper.SetNewPasswordErrorMapper(androidContext(), d)
        de.galronia.app.setpassword.SetNewPasswordViewModel(token, de.galronia.app.domain.account.usecase.SetNewPasswordUseCase(get(), get()),
            app.setpassword.mapper.SetNewPasswordMapper(d),
            de.galronia.app.setpassword.mapper.OperationStatusAndSetNewPasswordUiModelToSetPasswordUiStateMapper(errors, d), errors, get())
    }
    // the shake screen (the product on air, by channel) and the shake detector MainActivity registers
    single { de.galronia.app.shake.ShakeEventListener() }
    factory { usecase.GetIsSeasonalShakeFeatureEnabledUseCase(get()) }
    viewModel { de.galronia.app.shake.ShakeViewModel(get()) }
    // the debug information sheet (AccountEventHandler's DebugInformation) and the power-save state it shows
    viewModel { app.system.powersave.PowerSaveModeViewModel() }
    viewModel { de.galronia.app.debug.DebugInformationDialogViewModel(get(), firebase.GetFirebaseInstallationTokenUseCase(get()), get(), get()) }
    // the debug menu (AccountEventHandler's DebugView): its view model, the test mode and wish-list flags, and the
    // debug repository on the Amplitude experiment data source
    single { com.amplitude.experiment.ExperimentClient() }
    single<common.ValueProvider> {
        de.galronia.app.data.experiment.datasource.ExperimentDataSourceImpl(get(), defaultDispatcher(),
            app.experiment.ExperimentVariantMapper(defaultDispatcher()), get(), ioDispatcher())
    }
    factory<app.coroutines.SuspendableAction> { de.galronia.app.data.debug.DebugRepositoryImpl(get()) }
    factory { app.domain.testmode.usecase.GetIsTestModeForPlacingOrdersEnabledFlowUseCase(get()) }
    factory { app.domain.testmode.usecase.SetIsTestModeForPlacingOrdersEnabledUseCase(get()) }
    factory { app.domain.wishlist.usecase.SetIsWishListMigratedUseCase(get()) }
    viewModel { app.compose.lambda.WishListViewModel2(get(), get(), get(), get(), get(), get()) }
    viewModel { app.compose.lambda.RemoteConfigViewModel(app.domain.sync.GetRemoteConfigListUseCase(get())) }
    // the debug list of upcoming shows (debug/upcomingshows; no action leads to it)
    viewModel { de.galronia.app.debug.upcomingshows.UpcomingShowsDebugViewModel(get()) }
    // the page preview (AccountEventHandler's PreviewDynamicContentHomeScreen) and the content repository its actions inject
    factory { dravorio.ContentRepositoryHolder(get()) }
    viewModel { app.preview2.DynamicPreviewViewModel() }
    // the debug menu's tracking range screen (TrackingItemSetAndRangeDebugFragment)
    viewModel { app.ui.screens.ScreenViewModel() }
}
