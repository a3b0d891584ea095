/*
 * Registers app-wide Koin singletons; the preferences DataStore is read through DataStoreHolder's
 * Context extension on Koin's Android context.
 */
package app.di4

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

object CoreModule {

    val module = module {
        single { with(DataStoreHolder()) { androidContext().preferencesStore } }
        singleOf(::SettingsStore)
        singleOf(::BrazeCustomIdProvider)
        single { SegmentManager(get()) }
    }
}
