package legaltext

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.voucher.model.VoucherAndCountryCode
import kotlinx.coroutines.CoroutineDispatcher

/**
 * A voucher's legal text for the shop country: the Swiss text in CH, the German one elsewhere,
 * the global German text when the voucher has none of its own.
 */
class VoucherAndCountryCodeToLegalTextMapper(defaultDispatcher: CoroutineDispatcher) :
    BaseMapper<VoucherAndCountryCode, String>(defaultDispatcher) {

    override suspend fun mapItem(item: VoucherAndCountryCode): String = with(item.voucher) {
        (if (item.countryCode.value == "CH") swissLegalText else germanLegalText) ?: globalGermanLegalText
    }
}
