package de.galronia.app.domain.payment

import app.payment.PaymentRepository
import de.galronia.app.domain.checkout.model.PaymentMethod
import de.galronia.app.domain.login.util.AccessTokenProvider
import session.SessionRepository

class SetDefaultPaymentUseCase(
    private val paymentRepository: PaymentRepository,
    override val sessionRepository: SessionRepository
) : AccessTokenProvider {
      /**
       * A default is set through setDefaultPaymentMethod with only the type, using a token fetched
       * per call.
       */
      suspend fun execute(
        type: PaymentMethod.Type
    ): Unit = paymentRepository.setDefaultPaymentMethod(
        token = getAccessToken(null),
        paymentType = type
    )
}
