package app.di5

import app.mapper3.DefaultDispatcher
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

// NetworkModule.networkClient, module, LazyHolder.holder and DataModule.dataSources join this list
// once their module files compile.
val modules: List<Module> = listOf()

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
