/*
 * Immutable holder that pairs a value with untyped prev and next references.
 */
package persistent.map

class Links<V>(val value: V, val prev: Any?, val next: Any?)
