/*
 * Maps service consents to three user-property values for statistics, marketing and
 * personalisation consent. Each value is a Boolean read from the consent list by service API
 * value.
 */
package app.mapper.consent

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.consent.model.ConsentServiceId
import de.galronia.app.data.tracking.amplitude.constant.UserPropertyKey
import de.galronia.app.domain.consent.model.ServiceConsent
import kotlinx.coroutines.CoroutineDispatcher

class ConsentUserPropertiesMapper(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<List<ServiceConsent>, Map<String, Any>>(defaultDispatcher) {

    override suspend fun mapItem(data: List<ServiceConsent>): Map<String, Any> {
        return mapOf(
            UserPropertyKey.CONSENT_STATISTIC.value to isConsentGranted(
                data = data,
                id = ConsentServiceId.STATISTICS
            ),
            UserPropertyKey.CONSENT_MARKETING.value to isConsentGranted(
                data = data,
                id = ConsentServiceId.MARKETING
            ),
            UserPropertyKey.CONSENT_PERSONALISATION.value to isConsentGranted(
                data = data,
                id = ConsentServiceId.PERSONALIZATION
            )
        )
    }

    /**
     * Only the first entry whose serviceId matches decides the result. With [MARKETING rejected,
     * MARKETING accepted] it returns false, and a service with no entry gives false.
     */
    private fun isConsentGranted(
        data: List<ServiceConsent>,
        id: ConsentServiceId
    ) = data.firstOrNull { consent -> consent.serviceId == id.apiValue }?.isAccepted ?: false
}
