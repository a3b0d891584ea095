/*
 * Applies one of three collectors to an upstream flow, chosen by the integer mode, with the
 * dependency cast to the type that branch needs. Mode 0 sends each placed order through
 * PlacedOrderTrackingCollector, mode 1 passes values to a collector built with an
 * OnAirProductMapper, and any other mode uses one built with an OldVisibleItemsProcessor. The
 * primary constructor casts nothing, so a mismatched upstream or dependency fails with a
 * ClassCastException only when collect runs.
 */
package de.galronia.app.checkout.old.viewmodel

import de.galronia.app.domain.checkout.model.PlacedOrder
import de.galronia.app.domain.onair.OnAirProductMapper
import de.galronia.app.domain.onair.`GetOnAirProductByTvChannelFlowUseCase$execute$$inlined$mapNotNull$1$2`
import de.galronia.app.zenvivel.common.follow.viewmodel.FollowMappedFlow
import de.galronia.app.zenvivel.feed.tracking.`StreamsFeedElementViewTrackingEventFlowProvider$toStreamsFeedElementViewTrackingEventFlow$$inlined$map$1$2`
import de.galronia.app.tracking.visibleitems.OldVisibleItemsProcessor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.jalnorel.FeedTrackable

/** Flow operator shared by several call sites; [mode] selects the mapping applied to [upstream]. */
class CheckoutMappedFlow(
    private val upstream: Flow<Any?>,
    private val dependency: Any?,
    private val mode: Int,
) : Flow<Any?> {

    /**
     * The casts are repeated on every collect, so each collection of this flow starts the chosen
     * branch afresh.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            // Tracks every placed order and emits Unit afterwards
            0 -> (upstream as FollowMappedFlow).collect(
                PlacedOrderTrackingCollector(collector, dependency as CheckOutConfirmationViewModel)
            )

            1 -> upstream.collect(
                `GetOnAirProductByTvChannelFlowUseCase$execute$$inlined$mapNotNull$1$2`(
                    collector,
                    dependency as OnAirProductMapper
                )
            )

            else -> upstream.collect(
                `StreamsFeedElementViewTrackingEventFlowProvider$toStreamsFeedElementViewTrackingEventFlow$$inlined$map$1$2`(
                    collector,
                    dependency as OldVisibleItemsProcessor
                )
            )
        }
    }

    /**
     * This constructor fixes mode at 2 and casts feedTrackable straight away, so a FeedTrackable
     * that is not an OldVisibleItemsProcessor fails at construction rather than at collection.
     */
    constructor(upstream: Flow<Any?>, feedTrackable: FeedTrackable) :
        this(upstream, feedTrackable as OldVisibleItemsProcessor, 2)
}

class PlacedOrderTrackingCollector<T>(
    private val downstream: FlowCollector<Unit>,
    private val checkoutViewModel: CheckOutConfirmationViewModel,
) : FlowCollector<T> {

    /**
     * Unit is emitted only after both calls return; if either throws, nothing reaches downstream
     * for that order and the exception ends the collection.
     */
    override suspend fun emit(value: T) {
        val placedOrder = value as PlacedOrder
        checkoutViewModel.trackOrderConfirmationEvent(placedOrder)
        checkoutViewModel.removeProductItemTrackingInformation(placedOrder)
        downstream.emit(Unit)
    }
}
