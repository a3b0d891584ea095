package components

import core.ValueProvider

/**
 * Holds the application's component: builds it from [componentCreator] on the first get, once,
 * and returns the same object on every later get.
 */
class ComponentManager(private val componentCreator: ValueProvider<*>) : ValueProvider<Any> {
    @Volatile
    private var component: Any? = null

    override fun get(): Any =
        component ?: synchronized(this) {
            component ?: checkNotNull(componentCreator.get()) { "The component creator returned null" }
                .also { component = it }
        }
}
