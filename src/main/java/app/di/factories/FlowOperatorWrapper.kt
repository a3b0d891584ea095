/*
 * Applies one of two collector adapters to an upstream flow, picked by which public constructor
 * built the instance. The private constructor stores the kind as operationType, 0 for the
 * predicate form and 1 for the FlatteningFlow form, and keeps the second argument untyped in
 * transform. collect reads operationType and casts transform back to the type that constructor
 * accepted. Each collection wraps the downstream collector in a new adapter.
 */
package app.di.factories

import de.galronia.app.domain.tracking.ecommerce.productdetailpage.`DistinctBasketAndWishlistBaseSkusProvider$getDistinctWishlistVariantSkusFlow$$inlined$map$1$2`
import de.galronia.app.domain.tracking.ecommerce.productdetailpage.RemoveProductItemTrackingInformationByVariantSkusUseCase
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.`FlowKt__LimitKt$dropWhile$1$1`

class FlowOperatorWrapper private constructor(
    @JvmField val operationType: Int,
    @JvmField val upstream: Flow4<Any>,
    @JvmField val transform: Any
) : Flow4<Any> {

    /**
     * Predicate form: operationType 0, with the predicate handed to the kotlinx dropWhile
     * collector.
     */
    constructor(upstream: Flow4<Any>, predicate: Function2<Any, Any, Any>) : this(
        0, upstream, predicate
    )

    /**
     * FlatteningFlow form: operationType 1, with the use case passed to the map collector.
     */
    constructor(upstream: FlatteningFlow, transform: RemoveProductItemTrackingInformationByVariantSkusUseCase) : this(
        1, upstream, transform
    )

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any>) {
        when (this.operationType) {
            0 -> {
                // A new flag is created per collect call and shared with the dropWhile collector,
                // so its state never carries from one collection into another.
                val dropping = Ref.BooleanRef()
                this.upstream.collect(
                    `FlowKt__LimitKt$dropWhile$1$1`<Any>(dropping, collector, this.transform as Function2<Any, Any, Any>)
                )
            }

            else -> {
                // This cast holds because operationType 1 comes only from the constructor that
                // takes a FlatteningFlow.
                val flow = this.upstream as FlatteningFlow
                flow.collect(
                    `DistinctBasketAndWishlistBaseSkusProvider$getDistinctWishlistVariantSkusFlow$$inlined$map$1$2`<Any>(
                        collector,
                        this.transform as RemoveProductItemTrackingInformationByVariantSkusUseCase
                    )
                )
            }
        }
    }
}
