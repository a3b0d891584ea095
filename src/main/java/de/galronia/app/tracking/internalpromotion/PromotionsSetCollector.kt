/*
 * Passes each emitted set of promotion entries to the view model's banner tracking, then clears
 * its tracked promotion ids.
 */
package de.galronia.app.tracking.internalpromotion

import de.galronia.app.domain.tracking.ecommerce.internalpromotion.PromotionEntry
import kotlinx.coroutines.flow.FlowCollector

internal class PromotionsSetCollector(private val viewModel: InternalPromotionViewModel) : FlowCollector<Set<PromotionEntry>> {
    override suspend fun emit(value: Set<PromotionEntry>) {
        viewModel.trackVisibleBanners(value)
        viewModel.trackedPromotionIds.clear()
    }
}
