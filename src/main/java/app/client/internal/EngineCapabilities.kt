/*
 * Defines a typed key for a mutable map from engine capabilities to values, plus a set of
 * capability names. That set holds only DefaultCapability.
 */
package app.client.internal

import app.attributes.TypedKey
import app.capabilities.DefaultCapability
import app.reflection.TypeDescriptor
import kotlin.reflect.typeOf

internal object EngineCapabilities {
  /**
   * The descriptor uses Map as its class; if typeOf throws, the type stays null instead of failing
   * initialization.
   */
  public val capabilityMap: TypedKey<MutableMap<EngineCapability<*>, Any>> = TypedKey(
    "EngineCapabilities",
    TypeDescriptor(
      Map::class,
      // The full type is left out where reflection cannot build it.
      try {
        typeOf<MutableMap<EngineCapability<*>, Any>>()
      } catch (e: Throwable) {
        null
      },
    ),
  )

  public val capabilityNames: Set<EngineCapability<*>> = setOf(DefaultCapability)
}
