package app.di4

import org.koin.core.module.Module

/**
 * Both modules are loaded together and share one Koin container.
 */
val appModules: List<Module> = listOf(
    // module(moduleDeclaration = DispatchingFunction(9)) (database and DAOs) and
    // module(moduleDeclaration = DispatchFunction(5)) (backend configuration and APIs) join this
    // list once app.koin.modules.DispatchingFunction and app.di2.DispatchFunction compile.
    // Loaded before HseApplication injects MonitorTree.
    app.di5.dispatchersModule,
    monitorModule,
    // The database, backend configuration and repositories (and the session) MonitorTree's
    // SendLogUseCase and MonitorRepositoryImpl need.
    dataModule,
    sessionModule,
)
