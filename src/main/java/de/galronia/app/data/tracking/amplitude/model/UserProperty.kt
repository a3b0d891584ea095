/*
 * Models the user attributes attached to tracking, as either a logged-in user with optional
 * profile data or a logged-out user carrying only consent flags. Both expose the three consent
 * flags through the shared abstract properties, so callers can read consent without checking the
 * subtype.
 */
package de.galronia.app.data.tracking.amplitude.model

import de.galronia.app.domain.common.model.Salutation

sealed class UserProperty {

    /**
     * Each consent flag is nullable in both subtypes, so readers must handle null as well as true
     * and false.
     */
    abstract val isStatisticsConsentAccepted: Boolean?
    abstract val isMarketingConsentAccepted: Boolean?
    abstract val isPersonalizationConsentAccepted: Boolean?

    abstract fun isLoggedIn(): Boolean

    data class LoggedIn(
        val customerId: String?,
        val shippingCountryCode: String?,
        val salutation: Salutation?,
        val age: Int?,
        val preferredPaymentMethod: String?,
        val returnRate: Double?,
        val totalOrders: Int?,
        val emailHash: String?,
        val customerClass: String?,
        val isLightUser: Boolean?,
        override val isStatisticsConsentAccepted: Boolean?,
        override val isMarketingConsentAccepted: Boolean?,
        override val isPersonalizationConsentAccepted: Boolean?
    ) : UserProperty() {
        /**
         * Declared in the body, not the constructor, so it is left out of the data class's equals,
         * hashCode, toString and copy.
         */
        private val loggedIn = true
        override fun isLoggedIn() = loggedIn
    }

    data class LoggedOut(
        override val isStatisticsConsentAccepted: Boolean?,
        override val isMarketingConsentAccepted: Boolean?,
        override val isPersonalizationConsentAccepted: Boolean?
    ) : UserProperty() {
        override fun isLoggedIn() = false
    }
}
