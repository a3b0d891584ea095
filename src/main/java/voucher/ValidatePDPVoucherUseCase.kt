package voucher

import app.voucher.VoucherRepository
import countrycode.GetSelectedCountryCodeUseCase
import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.domain.voucher.model.VoucherAndCountryCode
import de.galronia.app.domain.voucher.model.VoucherValidationParameters

/**
 * The product page's voucher as the campaign service validates it for the product, with the shop
 * country (used by the product page): fails when the voucher does not hold.
 */
class ValidatePDPVoucherUseCase(
    private val voucherRepository: VoucherRepository,
    private val getSelectedCountryCodeUseCase: GetSelectedCountryCodeUseCase,
) {
    suspend operator fun invoke(parameters: VoucherValidationParameters): VoucherAndCountryCode = VoucherAndCountryCode(
        checkNotNull(voucherRepository.validateVoucher(parameters)) { "Voucher ${parameters.voucherCode} does not hold" },
        CountryCode(getSelectedCountryCodeUseCase.repository.getSelectedCountryCode()),
    )
}
