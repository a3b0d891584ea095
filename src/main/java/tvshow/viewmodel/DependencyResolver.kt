package tvshow.viewmodel

import app.order.mapper.PreviousOrderItemMapper
import de.galronia.app.viewmodel.lifecycle.AccountOrderItemViewModel
import app.format.GlobalKoin
import app.format.ScopedComponent

/**
 * Resolves the order item mapper for a ViewModel, from the ViewModel's own scope when it has one,
 * else from the global root scope.
 * @property viewModel The ViewModel for which the dependency is being resolved.
 */
internal class DependencyResolver(
    private val viewModel: AccountOrderItemViewModel
) : Function0<Any> {
    // When invoked, returns the `OrderItemMapper` instance
    override fun invoke(): Any {
        val component: Any = viewModel
        // A ViewModel that is a ScopedComponent resolves from its own scope; any other falls back
        // to the root scope of the global Koin instance.
        val scope = if (component is ScopedComponent) {
            component.scope()
        } else {
            GlobalKoin.get().scopeRegistry.rootScope
        }
        // No qualifier and no parameters; Koin throws if no OrderItemMapper definition can be
        // resolved.
        val factory: Any = scope.get(PreviousOrderItemMapper.OrderItemMapper::class, null, null)
        return factory
    }
}
