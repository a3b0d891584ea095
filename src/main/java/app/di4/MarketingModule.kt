/*
 * Registers marketing singletons in a Koin module; each is created once, on first request, the
 * singleOf entries fill every constructor parameter by type, and the others pass named arguments
 * from get().
 */
package app.di4

import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

object MarketingModule {

    val module = module {
        singleOf(::BitmapRepository)
        singleOf(::BrazeAdIdOrExternalIdUpdater)
        singleOf(::BrazeInAppMessageRegistration)
        singleOf(::BrazeSessionManager)
        single {
            BackgroundMessageMapper(
                defaultDispatcher = get(),
            )
        }
        single { PushBadgeNotificationFactory() }
        single {
            DismissedMessagesRepository(
                context = get(),
            )
        }
    }
}
