package app.di5

import app.mapper3.DefaultDispatcher
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import kotlinx.coroutines.Dispatchers

// NetworkModule.networkClient, LazyHolder.holder and DataModule.dataSources join this list once
// their module files compile; pendingModule (AppModulePending.kt) joins module as its classes do.
val modules: List<Module> = listOf(module)

/**
 * The coroutine dispatchers, bound to DefaultDispatcher under the names the definitions ask for:
 * "default" (defaultDispatcher()), "io" (ioDispatcher()) and "main". Without a name none matches.
 */
val dispatchersModule: Module = module {
    factory<DefaultDispatcher>(named("default")) { Dispatchers.Default }
    factory<DefaultDispatcher>(named("io")) { Dispatchers.IO }
    factory<DefaultDispatcher>(named("main")) { Dispatchers.Main }
}

/**
 * Both helpers fetch the same DefaultDispatcher type. Only the qualifier name, "default" or "io",
 * decides which binding comes back.
 */
fun Scope.defaultDispatcher(): DefaultDispatcher {
    val c: Qualifier = named("default")
    return get<DefaultDispatcher>(DefaultDispatcher::class, c, null)
}

fun Scope.ioDispatcher(): DefaultDispatcher {
    val c: Qualifier = named("io")
    return get<DefaultDispatcher>(DefaultDispatcher::class, c, null)
}
