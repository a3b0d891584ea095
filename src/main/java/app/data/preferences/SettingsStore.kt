package app.data.preferences

import de.galronia.app.checkout.old.viewmodel.MappedFlow
import de.galronia.app.data.consent.model.UserConsents
import de.galronia.app.data.dynamiccontent.model.ContentfulEnvironment
import de.galronia.app.domain.dynamiccontent.model.DynamicContentEnvironment
import de.galronia.app.domain.recents.usecase.RecentsFlowAdapter
import kotlinx.coroutines.flow.Flow
import session.SessionInfo

/**
 * Single entry point for app settings and flags; how each value is persisted is up to the
 * implementation.
 */
interface SettingsStore {

    fun setAppStartTimestamp(timestamp: Long)

    fun getInstallationId(): String

    fun markOnboardingShown()

    fun setPushNotificationsEnabled(enabled: Boolean)

    fun getAppStartTimestamp(): Long

    fun incrementAppStartCount()

    fun getContentfulEnvironment(): ContentfulEnvironment

    /**
     * Unlike the other setters this one suspends, so it can only be called from a coroutine.
     */
    suspend fun saveUserConsents(consents: UserConsents.Available)

    fun getClientId(): String

    fun getCheckoutFlow(): MappedFlow

    fun isPushNotificationsEnabled(): Boolean

    fun setDebugModeEnabled(enabled: Boolean)

    fun markAppRatingShown()

    fun isOnboardingShown(): Boolean

    fun getSessionInfo(): SessionInfo

    fun setLastSearchTerm(term: String)

    fun isAppRatingShown(): Boolean

    /**
     * Nullable, so callers must handle the case where no term is stored.
     */
    fun getLastSearchTerm(): String?

    fun getAppStartCount(): Int

    /**
     * Nullable, so callers must cope with no prompt timestamp being available.
     */
    fun getLastRatingPromptTimestamp(): Long?

    fun clearLastSearchTerm()

    fun getRecentsUseCase(): RecentsFlowAdapter

    fun setAppStartCount(count: Int)

    fun setClientId(clientId: String)

    fun setLastRatingPromptTimestamp(timestamp: Long)

    fun isDebugModeEnabled(): Boolean

    /**
     * This and observeContentfulEnvironment expose Flow<*>, so collectors must cast emitted values
     * themselves.
     */
    fun observeUserConsents(): Flow<*>

    fun setTrackingEnabled(enabled: Boolean)

    fun isTrackingEnabled(): Boolean

    fun isFirstStart(): Boolean

    fun observeContentfulEnvironment(): Flow<*>

    fun isWelcomeShown(): Boolean

    fun markWelcomeShown()

    fun isPushPermissionRequested(): Boolean

    fun markPushPermissionRequested()

    fun isNewsletterBannerDismissed(): Boolean

    fun isLiveTvAutoplayEnabled(): Boolean

    fun isVideoMuted(): Boolean

    fun isLoggedIn(): Boolean

    fun setLiveTvAutoplayEnabled(enabled: Boolean)

    fun isBiometricLoginEnabled(): Boolean

    fun setVideoMuted(muted: Boolean)

    fun setBiometricLoginEnabled(enabled: Boolean)

    fun markNewsletterBannerDismissed()

    fun setLoggedIn(loggedIn: Boolean)

    fun getLastAppVersion(): String

    fun markFirstStartDone()

    fun setPictureInPictureEnabled(enabled: Boolean)

    fun clearUserSettings()

    fun setCookieBannerShown(shown: Boolean)

    fun isPictureInPictureEnabled(): Boolean

    fun setDynamicContentEnvironment(environment: DynamicContentEnvironment)

    fun isCookieBannerShown(): Boolean
}
