/*
 * Marker interface with no members; it types the keys of the capability map.
 */
package app.client.internal

internal interface EngineCapability<T : Any>
