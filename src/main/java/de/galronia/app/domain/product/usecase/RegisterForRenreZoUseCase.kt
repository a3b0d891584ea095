/*
 * Registers an email for a sku through the ProductTrackingStore and, unlike the result-returning
 * use cases, lets failures reach the caller. Before rethrowing, it reports the failure to the
 * TrackingRepository.
 */
package de.galronia.app.domain.product.usecase

import app.tracking.product2.ProductTrackingStore
import de.galronia.app.domain.util.LogUtils
import tracking.TrackingRepository

class RegisterForRenreZoUseCase(
    private val productRepository: ProductTrackingStore,
    private val trackingRepository: TrackingRepository
) {

    suspend fun execute(emailAndSku: EmailAndSku) {
        try {
            productRepository.registerForRenreZo(
                sku = emailAndSku.sku, userEmail = emailAndSku.email
            )
        } catch (throwable: Throwable) {
            // The failure is tracked first and then passed on to the caller.
            trackHttpErrorException(throwable)
            throw throwable
        }
    }

    /**
     * A tracking failure is only logged and never thrown, so the caller always receives the
     * original registration error rather than the tracking one.
     */
    private suspend fun trackHttpErrorException(throwable: Throwable) {
        try {
            trackingRepository.trackError(throwable)
        } catch (t: Throwable) {
            LogUtils.logError(
                t,
                "Couldn't track stock reminder registration http error.",
                RegisterForRenreZoUseCase::class
            )
        }
    }

    /**
     * execute passes both fields to registerForRenreZo by name.
     */
    data class EmailAndSku(
        val email: String,
        val sku: String
    )
}
