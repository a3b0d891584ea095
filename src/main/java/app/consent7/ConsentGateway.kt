/*
 * Abstraction over the consent SDK for recording or updating a service's consent and for reading
 * its initial view and variant.
 */
package app.consent7

import com.usercentrics.sdk.models.common.InitialView
import com.usercentrics.sdk.models.common.UsercentricsVariant

interface ConsentGateway {

    fun saveConsent(serviceId: String, isNecessary: Boolean): Unit?

    fun getInitialView(): InitialView

    fun getVariant(): UsercentricsVariant?

    fun updateConsent(serviceId: String, isNecessary: Boolean)
}
