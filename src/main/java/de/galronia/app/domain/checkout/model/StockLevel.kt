package de.galronia.app.domain.checkout.model

/**
 * The stock level of a basket or order item as the backend names it; an unknown name counts as
 * AVAILABLE.
 */
enum class StockLevel {
    AVAILABLE,
    ALMOST_SOLD_OUT,
    SOLD_OUT;

    companion object {
        fun fromName(name: String?): StockLevel =
            entries.firstOrNull { it.name.equals(name?.trim(), ignoreCase = true) } ?: AVAILABLE

        fun fromString(value: String?): StockLevel = fromName(value)

        fun fromValue(value: String?): StockLevel = fromName(value)

        fun from(value: String?): StockLevel = fromName(value)
    }
}
