package de.galronia.app.data.address.model

/** The address check's verdict on one field of an address (read by VerificationStatusMapper). */
enum class AddressVerificationStatus {
    CORRECTED,
}
