/*
 * Builds a domain Session from a stored SessionEntity by copying the customer id, access token,
 * refresh token and cross-device tracking token one to one, and hands the dispatcher to
 * BaseMapper.
 */
package app.login.session

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.session.model.SessionEntity
import de.galronia.app.domain.login.model.Session
import kotlinx.coroutines.CoroutineDispatcher

class SessionEntityToSessionMapper(defaultDispatcher: CoroutineDispatcher) : BaseMapper<SessionEntity, Session>(defaultDispatcher) {
    override suspend fun mapItem(item: SessionEntity): Session  = Session(
                customerId = item.customerId,
                accessToken = item.accessToken,
                refreshToken = item.refreshToken,
                crossDeviceTrackingToken = item.crossDeviceTrackingToken,
            )
}
