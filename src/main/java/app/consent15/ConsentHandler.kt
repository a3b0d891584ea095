/*
 * Base for handlers that apply a consent decision to a named target, with a shared helper that
 * logs failures at debug level. Subclasses implement applyConsent; by default they refuse granular
 * consent and have no order.
 */
package app.consent15

import app.consent.model.GranularConsent
import app.logging3.Logger2
import com.usercentrics.sdk.models.common.UsercentricsVariant

abstract class ConsentHandler(
    open val name: String,
    open val logger: Logger2
){

    fun logApplyFailure(ex: Exception) {
        logger.debug("Failed to apply consent to $name", ex)
    }

    abstract fun applyConsent(accepted: Boolean, serviceLabel: UsercentricsVariant): Boolean

    open fun acceptsGranularConsent(granularConsent: GranularConsent): Boolean = false

    open val order: Int? = null

}
