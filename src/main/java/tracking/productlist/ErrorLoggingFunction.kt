/*
 * Holds two top-level function values: one logs a failed per-item transformation, and one is a
 * definition that builds a SingletonDependency within a Scope.
 */
package tracking.productlist

import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import logging.Logger
import parameter.ParametersHolder
import scope.Scope
import singleton.SingletonDependency

/**
 * Logs the throwable with the failing IndexedValue, whose toString shows both index and value, and
 * names ProductProperty.Item as the target type.
 */
internal val ProductListTrackingMapper_ErrorLoggingFunction: (IndexedValue<*>, Throwable) -> Unit =
    { modelInformation, throwable ->
        Logger.e(
            throwable, "Error transforming $modelInformation to ${ProductProperty.Item::class.simpleName}"
        )
    }

// Definition that creates the single shared instance
internal val singletonDependencyDefinition: Scope.(ParametersHolder) -> SingletonDependency = {
    SingletonDependency()
}
