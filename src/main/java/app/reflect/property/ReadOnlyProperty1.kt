/*
 * A property read per receiver, through get or by calling it, with clear.
 */
package app.reflect.property

interface ReadOnlyProperty1<T, V> : Property<V>, (T) -> V {
    fun get(receiver: T): V
    fun clear()
}
