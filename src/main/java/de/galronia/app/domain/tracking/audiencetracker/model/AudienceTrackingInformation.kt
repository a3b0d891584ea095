package de.galronia.app.domain.tracking.audiencetracker.model

/**
 * Audience events for personalisation (Airship custom events): interest in a category, or an item
 * the customer bought.
 */
sealed class AudienceTrackingInformation {

    data class CategoryInterest(
        val categoryPath: String,
        val searchOrigin: Source
    ) : AudienceTrackingInformation() {
        val source: Source get() = searchOrigin

        /** Where the interest was shown; [source] is the tracked property value. */
        enum class Source(val source: String) {
            Home("home"),
            Account("account"),
            SearchTab("search_tab"),
            SearchSuggest("search_suggest")
        }
    }

    data class PurchasedItem(
        val categoryPath: String?,
        val sku: Long,
        val label: String,
        val price: Double,
        val currency: String,
        val quantity: Int
    ) : AudienceTrackingInformation()
}
