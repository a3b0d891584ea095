package app.address

import address.AddressRepository
import app.domain.tvshowlist.UserRepository
import app.user.mapper.DeliveryAddressesToUserAddressesMapper
import de.galronia.app.domain.login.util.AccessTokenProvider
import kotlinx.coroutines.CoroutineDispatcher
import session.SessionRepository

/**
 * Access-token provider whose sessionRepository returns the same instance it was constructed
 * with on every call.
 */
class LoginSessionProvider(
    userAndAddressRepositoryAddressesToUserAddressesMapper: DeliveryAddressesToUserAddressesMapper,
    private val addressRepository: AddressRepository,
    private val userRepository: UserRepository,
    override val sessionRepository: SessionRepository,
    defaultDispatcher: CoroutineDispatcher,
) : AccessTokenProvider {
}
