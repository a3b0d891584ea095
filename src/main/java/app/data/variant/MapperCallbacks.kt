/*
 * Puts two unrelated two-argument callbacks in one class and picks one by the mode given at
 * construction. Arguments come in untyped and are cast inside each branch.
 */
package app.data.variant

import components.DispatcherComponent
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import dispatchers.DispatcherModule
import kotlin.jvm.functions.Function2

internal class MapperCallbacks(
    private val mode: Int,
) : Function2<Any?, Any?, Any?> {
    // Mode 0 logs a failed item mapping, any other mode is a factory building a dispatcher-bound component
    override operator fun invoke(p1: Any?, p2: Any?): Any {
        when (mode) {
            0 -> {
                // The casts expect an IndexedValue and a Throwable. Any other argument type throws
                // ClassCastException.
                val value = p1 as IndexedValue<*>
                val exception = p2 as Throwable
                gt.a_2.a.e(
                    exception,
                    "Error transforming $value to ${ProductProperty.Item::class.simpleName}"
                )
                // Unit is returned so the branch meets the Any return type.
                return Unit
            }

            else -> {
                val `$this$factory` = p1 as Ps.a_2
                val it = p2 as Ls.a_2
                // The component is bound to the default dispatcher, which is resolved from the
                // factory receiver.
                return DispatcherComponent(DispatcherModule.provideDefaultDispatcher(`$this$factory`))
            }
        }
    }
}
