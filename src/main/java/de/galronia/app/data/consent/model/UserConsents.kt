/*
 * Models a user's consent state as four per-category acceptance flags, or as its absence.
 */
package de.galronia.app.data.consent.model

import kotlinx.serialization.Serializable

sealed class UserConsents {

    @Serializable
    data class Available(
        val isTechnicalAccepted: Boolean,
        val isStatisticsAccepted: Boolean,
        val isPersonalizationAccepted: Boolean,
        val isMarketingAccepted: Boolean,
    ) : UserConsents()

    /**
     * Carries no flags and, unlike Available, is not annotated as serializable.
     */
    data object NotAvailable : UserConsents()
}
