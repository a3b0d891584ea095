/*
 * Shared base of the property interfaces: a Named whose value type is V.
 */
package app.reflect.property

interface Property<V> : Named<V>
