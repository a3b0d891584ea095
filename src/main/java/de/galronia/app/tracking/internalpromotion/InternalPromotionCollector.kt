package de.galronia.app.tracking.internalpromotion

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects InternalPromotionViewModel.internalPromotion for a promotion module on screen
 * (IxbeRoSliderFragment): each signal hands the module's visible entries to its view model.
 */
class InternalPromotionCollector(private val trackable: InternalPromotionTrackable) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        trackable.getVisibleInternalPromotionEntries()?.let { trackable.viewModel.trackVisibleEntries(it) }
    }
}
