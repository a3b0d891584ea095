/*
 * Holds a VoucherRepository and declares no operations of its own.
 */
package voucher.usecase

import app.voucher.VoucherRepository

class ApplyVoucherUseCase(
    val voucherRepository: VoucherRepository
) {
}
