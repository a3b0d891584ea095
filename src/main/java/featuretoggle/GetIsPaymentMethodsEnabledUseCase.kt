package featuretoggle

import app.domain.misc.SelectedCountryCodeProvider

/**
 * Whether the account shows the payment methods entry; the caller (AccountViewModel) decides it
 * from the selected country read through [selectedCountryCodeProvider].
 */
class GetIsPaymentMethodsEnabledUseCase(val selectedCountryCodeProvider: SelectedCountryCodeProvider)
