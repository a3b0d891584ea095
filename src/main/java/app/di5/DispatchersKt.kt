package app.di5

import app.mapper3.DefaultDispatcher
import qualifier.Qualifier
import qualifier.QualifierFactory
import di.InstanceRegistry
import scope.Scope2

val modules: List<InstanceRegistry> = listOf(NetworkModule.networkClient,
    module, LazyHolder.holder, DataModule.dataSources)

/**
 * Both helpers fetch the same DefaultDispatcher type. Only the qualifier name, "default" or "io",
 * decides which binding comes back.
 */
fun Scope2.defaultDispatcher(): DefaultDispatcher {
    val c: Qualifier = QualifierFactory.named("default")
    return get<DefaultDispatcher>(DefaultDispatcher::class, c, null) as DefaultDispatcher
}

fun Scope2.ioDispatcher(): DefaultDispatcher {
    val c: Qualifier = QualifierFactory.named("io")
    return get<DefaultDispatcher>(DefaultDispatcher::class, c, null) as DefaultDispatcher
}
