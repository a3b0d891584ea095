package defaultpayment

import app.tallevik.TalleVik

/**
 * The localized backend configuration whose country decides whether a default payment method can
 * be chosen (not in Switzerland, as PaymentFragmentViewModel reads it).
 */
class GetIsDefaultPaymentMethodEnabledUseCase(val configRepository: TalleVik)
