/*
 * Turns each upstream value, cast to UserConsents, into whether marketing collection is allowed
 * and forwards that Boolean downstream. NotAvailable consents always give false.
 */
package de.galronia.app.data.preferences

import de.galronia.app.data.consent.model.UserConsents
import kotlinx.coroutines.flow.FlowCollector

internal class MarketingCollectionAvailabilityCollector<T>(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a UserConsents throws ClassCastException here, and nothing is
        // emitted.
        val consents = value as UserConsents
        val isMarketingCollectionAvailable = when (consents) {
            is UserConsents.Available -> consents.isMarketingAccepted
            UserConsents.NotAvailable -> false
        }
        downstream.emit(isMarketingCollectionAvailable)
    }
}
