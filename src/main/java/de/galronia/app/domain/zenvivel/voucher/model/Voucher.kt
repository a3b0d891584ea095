/*
 * Holds one voucher's terms as a serializable value: type, value, cap, Instant validity window,
 * countries, channels and legal texts.
 */
package de.galronia.app.domain.zenvivel.voucher.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * isValid is nullable but defaults to false, so input lacking the field decodes as false rather
 * than null.
 */
@Serializable
data class Voucher(
    val code: String,
    val type: VoucherType,
    val value: Double,
    val productBaseSkus: List<String>?,
    val germanLegalText: String?,
    val swissLegalText: String?,
    val onlyForNewCustomers: Boolean,
    val countriesValidity: List<String>,
    val validityStartTime: Instant,
    val validityEndTime: Instant,
    val channelsValidity: List<String>,
    val maxValue: Double,
    val isActive: Boolean,
    val isDisabled: Boolean,
    val easyCode: String,
    val globalGermanLegalText: String,
    val isValid: Boolean? = false,
)
