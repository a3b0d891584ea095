package de.galronia.app.data.tracking.amplitude.constant

/**
 * Keys of the Amplitude order properties. The names are not
 * known here, so each is its constant's name in lower case.
 */
enum class OrderPropertyKey : app.prefix.PrefixedKey {
    ID, PAYMENT_METHOD, REVENUE, REVENUE_TYPE, SALES_OFFICE, SHIPPING_COST, SHIPPING_COUNTRY, STATUS, SUBTOTAL, TOTAL, VOUCHER_AMOUNT, VOUCHER_CODE;

    override val value: String get() = name.lowercase()

    // qualifiedName() gives "order.<value>"
    override val prefix: String get() = "order"
}
