/*
 * A Property that can be called with two arguments to give V, and can be reset.
 */
package app.reflect.property

interface MutableProperty2<D, E, V> : Property<V>, (D, E) -> V {
    fun reset()
}
