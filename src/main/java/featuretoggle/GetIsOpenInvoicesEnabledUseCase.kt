package featuretoggle

import app.domain.misc.SelectedCountryCodeProvider

/**
 * Whether the account shows the open invoices entry; the caller (AccountViewModel) decides it from
 * the selected country read through [selectedCountryCodeProvider].
 */
class GetIsOpenInvoicesEnabledUseCase(val selectedCountryCodeProvider: SelectedCountryCodeProvider)
