package app.domain.tvshowlist

import annotations.RepositoryMarker
import de.galronia.app.data.user.FlowRouter
import de.galronia.app.domain.user.model.UserDetails

/**
 * Every operation suspends, and most return Any?, so callers cannot rely on a typed result from
 * the interface alone.
 */
interface UserRepository {
    val userDataSource: FlowRouter
    
    /**
     * RepositoryMarker is applied only to saveUserDetails and deleteUserAccount in this interface.
     */
    @RepositoryMarker
    suspend fun saveUserDetails(userDetails: UserDetails): Any?
    suspend fun fetchUserAddress(userUuid: String): Any?
    suspend fun loadUserSession()
    suspend fun logout()

    suspend fun updateProfile(
        firstName: String,
        lastName: String,
        email: String
    ): Any?

    suspend fun registerUser(
        email: String,
        password: String,
        termsAccepted: String
    ): Any?

    suspend fun requestPasswordReset(email: String): Any?
    suspend fun setNewsletterSubscription(email: String, subscribe: Boolean): Any?

    @RepositoryMarker
    suspend fun deleteUserAccount(userNumber: String): Any?
    suspend fun verifyEmail(token: String): Any?
    suspend fun resendVerificationEmail(email: String): Any?
}
