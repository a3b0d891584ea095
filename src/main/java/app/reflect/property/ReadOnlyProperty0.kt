/*
 * A property with no receiver, read through get or by calling it.
 */
package app.reflect.property

interface ReadOnlyProperty0<V> : Property<V>, () -> V {
    fun get(): V
}
