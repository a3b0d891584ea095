/*
 * Declares the app-wide settings contract, which has setters for flags and values, read-only
 * properties, flows for observing checkout consents, events and state, and control calls such as
 * start, pause, resume, stop and reset. Implementations decide how and where each value is kept.
 */
package app.data.preferences

import android.content.SharedPreferences
import de.galronia.app.data.consent.model.UserConsents
import de.galronia.app.data.dynamiccontent.model.ContentfulEnvironment
import de.galronia.app.domain.dynamiccontent.model.DynamicContentEnvironment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Single entry point for app settings and flags; how each value is persisted is up to the
 * implementation (PreferencesDataSourceImpl). The members are the ones its callers use.
 */
interface SettingsStore {
    fun setLastSyncTime(timeInMillis: Long)
    fun setTrackingEnabled(enabled: Boolean)
    fun setTitle(countryCode: String)
    /**
     * As a StateFlow, checkoutState always holds a current UserConsents value for new collectors,
     * whereas checkoutConsents is a plain Flow of booleans whose type promises no current value.
     */
    val checkoutState: StateFlow<UserConsents>
    val checkoutConsents: Flow<Boolean>
    fun setMuted(muted: Boolean)
    fun setShouldUpdateSessionCount(shouldUpdate: Boolean)
    fun resume()
    fun start()
    fun setCaptionsEnabled(enabled: Boolean)
    val sessionId: String
    fun clearSession()
    fun observeEvents(): Flow<Boolean>
    fun observeState(): Flow<Boolean>
    val count: Int
    fun stop()
    fun reset()
    fun expand()
    fun pause()
    val timestamp: Long
    /**
     * duration is nullable, unlike timestamp, so callers must handle a missing value.
     */
    val duration: Long?
    fun setFullscreen(fullscreen: Boolean)
    fun setAutoplay(autoplay: Boolean)
    /**
     * The getter yields a ContentfulEnvironment while setContentEnvironment takes a
     * DynamicContentEnvironment, so any conversion between the two is left to the implementation.
     */
    val contentfulEnvironment: ContentfulEnvironment
    fun setContentEnvironment(environment: DynamicContentEnvironment)
    val userId: String
    val isConsentGiven: Boolean
    /**
     * Takes a UserConsents.Available rather than a general UserConsents, and suspends, so it must
     * be called from a coroutine.
     */
    suspend fun applyConsents(consent: UserConsents.Available)
    val title: String
    val isError: Boolean
    val isReady: Boolean
    val isFinished: Boolean
    val isExpanded: Boolean
    val isInitialized: Boolean
    val isLoading: Boolean
    /**
     * Exposes the raw SharedPreferences, letting callers read or write keys directly without going
     * through the typed members.
     */
    val preferencesValue: SharedPreferences
    val isActive: Boolean
    val isPlaying: Boolean
    val hasNext: Boolean
    val isBuffering: Boolean
    val isSeeking: Boolean
    val isSubscribed: Boolean
    val isFullscreen: Boolean
    val isCaptionsEnabled: Boolean
    fun setPosition(position: Int)
    fun setShuffle(isShuffle: Boolean)
    fun setControlsVisible(visible: Boolean)
    fun setSearchQuery(sessionId: String)
    fun setMediaDuration(duration: Long)
    fun hide()
    /**
     * Nullable, so callers must handle a missing session id.
     */
    val recommendationsSessionId: String?
    fun dismiss()
    fun setRepeat(repeat: Boolean)
    val recentsUseCase: Flow<Boolean>
}
