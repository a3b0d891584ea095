/*
 * Registers Koin definitions for the main screen: mappers and use cases built on request, the
 * in-app update and main view models, and the helpers that the main view model's constructor pulls
 * in. Nearly every entry is a factory, so each resolution builds a new object and consumers share
 * none of them. Plain get() calls resolve by parameter type. Any definition that calls
 * androidContext() needs Koin to have been started with an Android context.
 */
package de.galronia.app.main

import app.account.mapper.AccountIdentifierMapper
import app.deeplink.mapper.NotificationDestinationMapper
import app.di5.defaultDispatcher
import app.domain.sync.ApplicationRepositoryHolderD
import app.domain.sync.CleanDiskCacheUseCase
import app.domain.sync.ClearUnnecessarilyPersistedDataUseCase
import app.domain.sync.SaveVersionCodeUseCase
import app.domain.sync.UpdateSessionCountUseCase
import app.domain.survey.StreamingShowRepositoryHolder
import app.koin.modules.PasswordDeepLinkMapper
import app.repositories.ApplicationRepositoryHolder
import app.session.flow.SessionFlowHolder
import app.session.holder.SessionRepositoryHolderContract
import common.ElapsedTimer
import de.galronia.app.domain.application.usecase.FetchCrossTrackingTokenIfNeededUseCase
import de.galronia.app.domain.tracking.marketing.InitializeMarketingTrackingUseCase
import de.galronia.app.domain.tracking.streaming.usecase.TrackPlayerScreenUseCase
import de.galronia.app.domain.tracking.streaming.usecase.TrackStreamingPlayerEventUseCase
import de.galronia.app.zenvivel.player.manager.PlayerEventsTrackingManager
import messaging.GetFirebaseMessagingTokenUseCase
import notification.SetIsNotificationPermissionRequestEnabledUseCase
import session.SessionRepository
import app.koin.modules.RenreZoDeepLinkMapper
import app.koin.modules.SlugMapper
import app.koin.modules.UriCampaignMapper
import appsflyer.GetOneLinkDeepLinkStateFlowUseCase
import appsflyer.PerformOnDeepLinkingAppsFlyerUseCase
import checkout.GetIsNewCheckoutEnabledUseCase
import de.galronia.app.deeplink.mapper.DeepLinkUriToNavigationDestinationMapper
import de.galronia.app.domain.navigation.usecase.TrackNavigationClickUseCase
import de.galronia.app.main.model.InitializationUseCases
import de.galronia.app.navigation.NavigationTrackingManager
import dravorio.ResetEnvironmentUseCase
import mapper.ShowNavigationMapper
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The main screen's view model, with the mappers and use cases it brings; the activity passes
 * itself as its context. The repositories come from the data modules.
 */
val mainModule: Module = module {
    // These mappers take only the dispatcher, and as factories each injection point gets its own
    // instance.
    factory { SlugMapper(defaultDispatcher()) }
    factory { PasswordDeepLinkMapper(androidContext(), defaultDispatcher()) }
    factory { RenreZoDeepLinkMapper(defaultDispatcher()) }
    // The three get() calls are matched to the constructor's parameter types, so reordering or
    // retyping those parameters changes which definitions are resolved. A type with no definition
    // fails when this mapper is resolved, not at startup.
    factory { DeepLinkUriToNavigationDestinationMapper(get(), get(), get(), androidContext(), defaultDispatcher()) }
    factory { UriCampaignMapper(defaultDispatcher()) }
    factory { NotificationDestinationMapper(defaultDispatcher()) }
    factory { ShowNavigationMapper(defaultDispatcher()) }
    factory { AccountIdentifierMapper(defaultDispatcher()) }
    factory { GetOneLinkDeepLinkStateFlowUseCase(get()) }
    factory { PerformOnDeepLinkingAppsFlyerUseCase(get()) }
    factory { GetIsNewCheckoutEnabledUseCase(get()) }
    factory { TrackNavigationClickUseCase(get()) }
    factory { NavigationTrackingManager(get()) }
    factory { GetFirebaseMessagingTokenUseCase(get()) }
    // Play's in-app updates (the update view model's definition stood only in the left-out app/di/definitions2/KoinDefinitionDispatcher).
    factory<com.google.android.play.core.appupdate.AppUpdateManager> { com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(androidContext()) }
    // The update view model's eight collaborators are constructed inline rather than looked up.
    // They exist only inside this view model and are not resolvable elsewhere from this module.
    viewModel {
        de.galronia.app.updates.InAppUpdatesViewModel(app.domain.update.InAppUpdatesObserver(get()), app.domain.update.InAppUpdatesStarter(get()),
            app.domain.update.InAppUpdatesInstaller(get()), app.domain.update.InAppUpdatesDismisser(get()),
            de.galronia.app.domain.tracking.updates.TrackAcceptUpdateUseCase(get()), de.galronia.app.domain.tracking.updates.TrackRejectUpdateUseCase(get()),
            io.UpdateTypeToAppUpdateTypeIntMapper(defaultDispatcher()), io.AppUpdateTypeIntToUpdateTypeMapper(defaultDispatcher()))
    }
    factory { ApplicationRepositoryHolderD(get()) }
    factory { StreamingShowRepositoryHolder(get()) }
    factory { SetIsNotificationPermissionRequestEnabledUseCase(get()) }
    // The anonymous holder reads SessionRepository once, when the holder is created. Each request
    // makes a new holder that carries whatever repository the graph returns at that moment.
    factory<SessionRepositoryHolderContract> { object : SessionRepositoryHolderContract { override val sessionRepository: SessionRepository = get() } }
    factory { SessionFlowHolder(get()) }
    // HseApplication's foreground work (its definition stood only in the left-out app/callbacks/ServiceDefinition).
    factory { app.tracking7.TrackingRepositoryHolder(get()) }
    // This is declared as a factory rather than a viewModel, so Koin does not keep it in a
    // ViewModelStore and every resolution yields a new instance.
    factory { de.galronia.app.ApplicationViewModel(get(), get(), get(), get(), get()) }
    // The caller must pass the activity context with parametersOf. Resolving this without a
    // parameter fails when the lambda destructures the missing value.
    factory { (activityContext: Any) -> InitializeMarketingTrackingUseCase(activityContext, get()) }
    // The two tracking use cases and the ElapsedTimer are created inline, so each manager starts
    // with its own fresh timer.
    factory { PlayerEventsTrackingManager(TrackStreamingPlayerEventUseCase(get(), get()), TrackPlayerScreenUseCase(get(), get(), get(), get()), ElapsedTimer(), defaultDispatcher()) }
    // The eleven arguments are positional. The four bare get() calls are resolved by the types at
    // their positions, so this argument order must follow the constructor's.
    factory {
        InitializationUseCases(
            SaveVersionCodeUseCase(get()), UpdateSessionCountUseCase(get()), ClearUnnecessarilyPersistedDataUseCase(get()),
            get(), ResetEnvironmentUseCase(get()), FetchCrossTrackingTokenIfNeededUseCase(get(), get()), ApplicationRepositoryHolder(get()),
            get(), get(), get(), CleanDiskCacheUseCase(get()),
        )
    }
    // The 27 get() calls fill the constructor by type, in order. activityContext is taken from the
    // first value passed in the view model's parameters, so the requesting activity must supply
    // it.
    viewModel { params ->
        MainViewModel(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            activityContext = params.get(),
        )
    }
}
