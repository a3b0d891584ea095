/*
 * Adds writing a value per receiver, and a reset, to ReadOnlyProperty1.
 */
package app.reflect.property

interface MutableProperty1<T, V> : ReadOnlyProperty1<T, V>, Property<V>  {
    fun set(receiver: T, param: V)
    fun reset()
}
