/*
 * Immutable holder of two untyped values, attached to an Event through its pair field.
 */
package analytics.event

class ObjectPair(val first: Any?, val second: Any?)
