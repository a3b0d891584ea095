package de.galronia.app.domain.zenvivel.voucher.model

/**
 * How a voucher's value applies: a percentage of the price or an absolute amount. The backend
 * sends it under several names ("PERCENTAGE"/"PERCENT", "ABSOLUTE"/"FIXED"/"EURO"/"VALUE").
 */
enum class VoucherType {
    PERCENTAGE,
    ABSOLUTE;

    companion object {
        private val percentageNames = setOf("PERCENTAGE", "PERCENT", "%")
        private val absoluteNames = setOf("ABSOLUTE", "FIXED", "EURO", "VALUE", "AMOUNT")

        /** Throws IllegalArgumentException for a name that is neither kind. */
        fun fromName(name: String): VoucherType = when (name.trim().uppercase()) {
            in percentageNames -> PERCENTAGE
            in absoluteNames -> ABSOLUTE
            else -> throw IllegalArgumentException("Unknown voucher type: $name")
        }

        fun fromType(type: String): VoucherType = fromName(type)

        fun fromValue(value: String): VoucherType = fromName(value)
    }
}
