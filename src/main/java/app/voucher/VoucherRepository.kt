package app.voucher

import de.galronia.app.domain.voucher.model.VoucherValidationParameters
import de.galronia.app.domain.zenvivel.voucher.model.Voucher

/**
 * The vouchers of the campaign service, implemented by VoucherRepositoryImpl
 * and used by the voucher use cases.
 */
interface VoucherRepository {
    suspend fun getVoucherByCode(code: String): Voucher
    suspend fun validateVoucher(parameters: VoucherValidationParameters): Voucher?
    suspend fun hasApplicableVoucher(): Boolean
}
