/*
 * Turns a list of service consents into three flags, one each for statistics, marketing and
 * personalisation, keyed by consent property names. Each flag is true when any consent in the list
 * has the matching service API value and is accepted. An empty list yields false for all three.
 */
package app.mapper.consent

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.consent.model.ConsentServiceId
import de.galronia.app.data.tracking.amplitude.constant.ConsentPropertyKey
import de.galronia.app.domain.consent.model.ServiceConsent
import kotlinx.coroutines.CoroutineDispatcher

class ConsentPropertyMapper(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<List<ServiceConsent>, Map<String, Boolean>>(defaultDispatcher) {

    override suspend fun mapItem(data: List<ServiceConsent>): Map<String, Boolean> {
        return mapOf(
            ConsentPropertyKey.STATISTIC.value to isConsentGranted(
                data = data,
                consentServiceId = ConsentServiceId.STATISTICS
            ),
            ConsentPropertyKey.MARKETING.value to isConsentGranted(
                data = data,
                consentServiceId = ConsentServiceId.MARKETING
            ),
            ConsentPropertyKey.PERSONALISATION.value to isConsentGranted(
                data = data,
                consentServiceId = ConsentServiceId.PERSONALIZATION
            )
        )
    }

    /**
     * The scan continues past rejected entries and stops at the first accepted entry with a
     * matching id. A rejected entry for a service therefore does not hide a later accepted one for
     * the same service. For example, [MARKETING rejected, MARKETING accepted] returns true.
     */
    fun isConsentGranted(
        data: List<ServiceConsent>,
        consentServiceId: ConsentServiceId
    ): Boolean {
        var isGranted = false
        if (data.isNotEmpty()) {
            for (consent in data) {
                if (consent.serviceId == consentServiceId.apiValue && consent.isAccepted) {
                    isGranted = true
                    break
                }
            }
        }
        return isGranted
    }
}
