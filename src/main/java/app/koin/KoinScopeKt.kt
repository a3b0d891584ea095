/*
 * Picks the Koin scope for a component: a scope component's own scope, otherwise the root scope
 * from the component's Koin instance or from the global context.
 */
package app.koin

import android.content.ComponentCallbacks
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope

/**
 * Throws IllegalStateException when no global Koin application has been started; reading
 * scopeRegistry requires the internal-API opt-in.
 */
@OptIn(KoinInternalApi::class)
fun ComponentCallbacks.getKoinScope(): Scope =
    when (this) {
        is AndroidScopeComponent -> scope
        is KoinScopeComponent -> scope
        is KoinComponent -> getKoin().scopeRegistry.rootScope
        else -> (GlobalContext.getOrNull() ?: error("KoinApplication has not been started")).scopeRegistry.rootScope
    }
