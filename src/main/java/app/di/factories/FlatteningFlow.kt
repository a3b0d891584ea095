/*
 * Collects an upstream flow through one of two collector adapters, chosen by operationType, and
 * builds a new adapter around the downstream collector on every collect call.
 */
package app.di.factories

import de.galronia.app.domain.tracking.ecommerce.productdetailpage.`DistinctBasketAndWishlistBaseSkusProvider$getDistinctWishlistVariantSkusFlow$$inlined$mapNotNull$1$2`
import kotlinx.coroutines.flow.`FlowKt__MergeKt$flattenConcat$1$1`

class FlatteningFlow(@JvmField val upstream: Flow4<Any>, @JvmField val operationType: Int) : Flow4<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        // 0 selects the kotlinx flattenConcat collector; every other value, negative ones
        // included, selects the mapNotNull collector.
        when (this.operationType) {
            0 -> this.upstream.collect(`FlowKt__MergeKt$flattenConcat$1$1`<Any>(collector))

            else -> this.upstream.collect(
                `DistinctBasketAndWishlistBaseSkusProvider$getDistinctWishlistVariantSkusFlow$$inlined$mapNotNull$1$2`<Any>(collector)
            )
        }
    }
}
