/*
 * Validates a voucher through the repository only when it reports an applicable voucher, and
 * returns null otherwise.
 */
package de.galronia.app.domain.voucher.usecase

import de.galronia.app.domain.zenvivel.voucher.model.Voucher
import de.galronia.app.domain.voucher.model.VoucherValidationParameters
import app.voucher.VoucherRepository

class ValidateLiveStreamVoucherUseCase(
    private val voucherRepository: VoucherRepository
) {
    suspend fun execute(parameters: VoucherValidationParameters): Voucher? {
        // When hasApplicableVoucher is false, validateVoucher is never called.
        return if (voucherRepository.hasApplicableVoucher()) {
            voucherRepository.validateVoucher(parameters)
        } else {
            null
        }
    }
}
