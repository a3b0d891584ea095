package de.galronia.app.model

/**
 * Lists the states an item's sale can be in.
 */
enum class SaleStatus {
    SELLABLE,
    WAITLISTSELLABLE,
    SOLDOUT,
    ARCHIVED,
    BLOCKED,
    SUBSCRIPTION_SELLABLE,
    DISCARDED,
    UNPREPARED,
    PREPARED,
    NOT_AVAILABLE_IN_COUNTRY
}
