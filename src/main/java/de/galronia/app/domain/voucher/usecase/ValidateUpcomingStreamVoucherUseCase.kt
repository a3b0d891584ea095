/*
 * Answers whether a voucher validated by the repository covers any of the given products by base
 * SKU.
 */
package de.galronia.app.domain.voucher.usecase

import de.galronia.app.domain.voucher.model.VoucherValidationParameters
import app.voucher.VoucherRepository

class ValidateUpcomingStreamVoucherUseCase(
    private val voucherRepository: VoucherRepository
) {

    suspend operator fun invoke(parameters: VoucherValidationParameters): Boolean {
        // A null result, or isValid being false or null, yields false.
        val voucher = voucherRepository.validateVoucher(parameters)
            ?.takeIf { it.isValid == true } ?: return false
        val baseSkus = voucher.productBaseSkus ?: return false
        // An empty product list yields false.
        return parameters.products.any { baseSkus.contains(it.baseSku) }
    }
}
