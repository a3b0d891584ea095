/*
 * Pairs a voucher with a country code as one value, compared by both fields.
 */
package de.galronia.app.voucher.model

import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.domain.zenvivel.voucher.model.Voucher

data class VoucherAndCountryCode(val voucher: Voucher, val countryCode: CountryCode)
