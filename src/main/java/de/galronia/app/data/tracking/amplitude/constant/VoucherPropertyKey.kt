package de.galronia.app.data.tracking.amplitude.constant

/**
 * Keys of the Amplitude voucher properties. The names are not
 * known here, so each is its constant's name in lower case.
 */
enum class VoucherPropertyKey : app.prefix.PrefixedKey {
    IS_AUTO_INIT, ITEMS, NAME, TYPE;

    override val value: String get() = name.lowercase()

    // qualifiedName() gives "voucher.<value>"
    override val prefix: String get() = "voucher"
}
