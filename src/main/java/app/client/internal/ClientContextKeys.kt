/*
 * Holds two typed keys: one for a client's plugin registry and one, "call-context", built from a
 * LazyRowScopeAdapter. The registry key carries its class and, where reflection can build it, its
 * full generic type.
 */
package app.client.internal

import app.attributes.TypedKey
import app.http.client.PluginRegistry
import app.mapper3.LazyRowScopeAdapter
import app.reflection.TypeDescriptor
import kotlin.reflect.typeOf

internal object ClientContextKeys {
  public val CLIENT_CONFIG_KEY: TypedKey<PluginRegistry<*>> = TypedKey(
    "client-config",
    TypeDescriptor(
      PluginRegistry::class,
      // The full type is left out where reflection cannot build it.
      try {
        // If typeOf throws, the descriptor keeps only the class and a null type instead of failing
        // object initialization.
        typeOf<PluginRegistry<*>>()
      } catch (e: Throwable) {
        null
      },
    ),
  )

  public val CALL_CONTEXT_KEY: LazyRowScopeAdapter = LazyRowScopeAdapter("call-context")
}
