package app.domain.tvshowlist

import de.galronia.app.domain.user.model.LoginState
import de.galronia.app.domain.user.model.MarketConsentInformation
import de.galronia.app.domain.user.model.UserDetails
import kotlinx.coroutines.flow.Flow

/**
 * The user's account data: personal details (cached locally), email, password, market research
 * consent, login state and account deletion. Members as UserRepositoryImpl implements them and the
 * user use cases call them.
 */
interface UserRepository {

    suspend fun getPersonalInformation(): UserDetails.PersonalInformation?

    fun getUserDataSource(): Flow<UserDetails.PersonalInformation?>

    suspend fun logout()

    suspend fun changeUserEmail(accessToken: String, password: String, newEmail: String)

    suspend fun persistPersonalDetails(details: UserDetails)

    suspend fun changeUserPassword(accessToken: String, currentPassword: String, newPassword: String)

    suspend fun getMarketConsentInformation(email: String): MarketConsentInformation

    suspend fun sendMarketConsent(accessToken: String, allowed: Boolean)

    suspend fun fetchUserAddress(accessToken: String): UserDetails

    suspend fun getUserDetailsWithoutPersistingPersonalInfo(accessToken: String): UserDetails

    suspend fun getLoginState(accessToken: String): LoginState

    suspend fun deleteUserAccount(accessToken: String)
}
