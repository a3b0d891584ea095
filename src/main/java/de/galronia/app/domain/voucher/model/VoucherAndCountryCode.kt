/*
 * Holds a voucher together with a country code as one value.
 */
package de.galronia.app.domain.voucher.model

import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.domain.zenvivel.voucher.model.Voucher

data class VoucherAndCountryCode(val voucher: Voucher, val countryCode: CountryCode)
