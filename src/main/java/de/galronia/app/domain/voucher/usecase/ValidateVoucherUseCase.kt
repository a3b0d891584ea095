/*
 * Checks a voucher for mobile use in one country at one instant. It tests status flags first, then
 * channels, then countries, then the time window.
 */
package de.galronia.app.domain.voucher.usecase

import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.domain.zenvivel.voucher.model.Voucher
import kotlinx.datetime.Instant

class ValidateVoucherUseCase {
    suspend operator fun invoke(
        voucher: Voucher,
        countryCode: CountryCode,
        validityInstant: Instant
    ): Boolean {
        if (!voucher.isActive || voucher.isDisabled) return false
        when {
            // Null or empty channel or country lists reject the voucher, and matching ignores
            // case, so "mobile" passes.
            voucher.channelsValidity.isNullOrEmpty() -> return false
            !voucher.channelsValidity.any { it.equals("MOBILE", ignoreCase = true) }
                    -> return false

            voucher.countriesValidity.isNullOrEmpty() -> return false
            !voucher.countriesValidity.any { it.equals(countryCode.value, ignoreCase = true) }
                    -> return false
        }

        val validityEndTime = voucher.validityEndTime
        val validityStartTime = voucher.validityStartTime

        // Both bounds count, so an instant equal to the start or end time returns true.
        return if (validityInstant <= validityEndTime && validityInstant >= validityStartTime)
            true else
            false
    }
}
