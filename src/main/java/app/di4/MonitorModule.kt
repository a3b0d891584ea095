package app.di4

import app.di5.defaultDispatcher
import app.monitor.MonitorRepositoryHolder
import de.galronia.app.domain.monitor.SendLogUseCase
import de.galronia.app.util.MonitorTree
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The error-log tree HseApplication plants in Timber, and what it sends through. The
 * MonitorRepository (data.monitor.MonitorRepositoryImpl) and SessionRepository come from other
 * modules.
 */
val monitorModule: Module = module {
    factory { MonitorRepositoryHolder(get()) }
    factory { SendLogUseCase(get(), get()) }
    single { MonitorTree(get(), get(), defaultDispatcher()) }
}
