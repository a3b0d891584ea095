package app.di4

import android.content.SharedPreferences
import app.consent11.ConsentManager
import app.consent11.UsercentricsConsentManager
import app.data.preferences.PreferencesDataSourceImpl
import app.data.preferences.SettingsStore
import app.di5.defaultDispatcher
import app.di5.ioDispatcher
import app.monitor.MonitorRepository
import app.monitor.MonitorRepositoryHolder
import app.tracing.ScreenTraceMapper
import app.tracking.mapper3.AudienceTrackingMapper
import com.urbanairship.Autopilot
import com.urbanairship.UAirship
import de.galronia.app.data.login.validation.RevalidationCounter
import de.galronia.app.data.tracking.personalization.PersonalizationDataSource
import de.galronia.app.data.tracking.personalization.PersonalizationDataSourceImpl
import de.galronia.app.data.tracking.personalization.PersonalizationEventNameValidator
import de.galronia.app.data.common.datasource.FirebaseDataSource
import de.galronia.app.data.monitor.MonitorRepositoryImpl
import de.galronia.app.domain.monitor.SendLogUseCase
import de.galronia.app.util.MonitorTree
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The error-log tree HseApplication plants in Timber, and what it sends through: the
 * MonitorRepository with the settings, consent and Firebase sources it reads (definitions of the
 * app's core data module, app.compose.lambdas2.AppModuleLambda branch 8, with its
 * PersonalizationDataSource). The SessionRepository comes from sessionModule.
 */
val monitorModule: Module = module {
    factory { MonitorRepositoryHolder(get()) }
    factory { SendLogUseCase(get(), get()) }
    single { MonitorTree(get(), get(), defaultDispatcher()) }
    factory<MonitorRepository> {
        // Only MonitorRepositoryImpl gets the IO dispatcher.
        MonitorRepositoryImpl(androidContext(), get(), get(), get(), get(), get(), ioDispatcher())
    }
    single<SettingsStore> {
        // The app store is passed before the shop store.
        PreferencesDataSourceImpl(ioDispatcher(), get(named("app_preferences")), get(named("shop_preferences")))
    }
    factory<SharedPreferences>(named("app_preferences")) {
        androidContext().getSharedPreferences("de.galronia_preferences", 0)
    }
    factory<SharedPreferences>(named("shop_preferences")) {
        androidContext().getSharedPreferences("ShopPreferences", 0)
    }
    single<ConsentManager> { UsercentricsConsentManager(androidContext()) }
    single { FirebaseDataSource(androidContext()) }
    factory { ScreenTraceMapper(defaultDispatcher()) }
    single<PersonalizationDataSource> {
        PersonalizationDataSourceImpl(androidContext() as android.app.Application, get(), get(), get(), get(), ioDispatcher())
    }
    factory { PersonalizationEventNameValidator() }
    factory { AudienceTrackingMapper(defaultDispatcher()) }
    single { RevalidationCounter() }
    single {
        // The code takes the instance Airship's own start-up made (UAirship.shared()); that
        // start-up (the SDK's initializer, merged into a device build's manifest) is Autopilot's.
        Autopilot.automaticTakeOff(androidContext())
        UAirship.shared()
    }
}
