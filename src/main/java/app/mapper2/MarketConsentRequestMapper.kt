/*
 * Turns a Boolean consent choice into a MarketConsentRequest carrying a status name string.
 */
package app.mapper2

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.user.model.MarketConsentStatus
import de.galronia.app.data.user.model.request.MarketConsentRequest

class MarketConsentRequestMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<Boolean, MarketConsentRequest>(defaultDispatcher) {

    override suspend fun mapItem(item: Boolean): MarketConsentRequest {
        // true maps to ALLOWED and false to NOT_ALLOWED. The request carries the enum constant's
        // name, so renaming a constant changes the value sent.
        val status = if (item) MarketConsentStatus.ALLOWED else MarketConsentStatus.NOT_ALLOWED
        return MarketConsentRequest(status.name)
    }
}
