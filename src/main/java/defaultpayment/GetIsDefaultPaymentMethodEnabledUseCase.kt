package defaultpayment

import app.tallevik.TalleVik

/**
 * Written from PaymentFragmentViewModel: the localized backend configuration whose country decides
 * whether a default payment method can be chosen (not in Switzerland, as the view model reads it).
 */
class GetIsDefaultPaymentMethodEnabledUseCase(val configRepository: TalleVik)
