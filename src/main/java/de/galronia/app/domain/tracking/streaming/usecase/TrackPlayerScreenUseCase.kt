/*
 * Records a screen view of the player for the cached show: execute reads the show from the
 * repository, combines it with the caller's stream type and elapsed time in a Screen.Player,
 * converts that through getScreenTrackingInfo from ScreenTrackingInfoProvider and passes the
 * result to the tracking repository.
 */
package de.galronia.app.domain.tracking.streaming.usecase

import app.tallevik.TalleVik
import de.galronia.app.domain.login.util.CrossDeviceTokenProvider
import de.galronia.app.domain.zenvivel.common.model.StreamType
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.ScreenTrackingInfoProvider
import app.domain.zenvivel.SocialLiveShowRepository
import session.SessionRepository
import tracking.TrackingRepository

/**
 * Use case for tracking the player screen of the current show
 */
class TrackPlayerScreenUseCase(
    private val trackingRepository: TrackingRepository,
    private val streamingShowRepository: SocialLiveShowRepository,
    override val localizedBackendConfigurationRepository: TalleVik,
    override val sessionRepository: SessionRepository
) : ScreenTrackingInfoProvider {

    suspend fun execute(parameters: StreamTypeAndElapsedTime) {
        // A null show aborts with IllegalArgumentException before anything is tracked, so the show
        // must be cached before execute is called.
        val show = streamingShowRepository.getShow()
            ?: throw IllegalArgumentException("Current show must be cached before tracking player screen")
        val playerScreen = Screen.Player(
            elapsedTimeInSeconds = parameters.elapsedTimeInSeconds,
            show = show,
            initialStreamType = parameters.streamType
        )
        trackingRepository.trackScreen(getScreenTrackingInfo(playerScreen))
    }

    /**
     * Both values are copied unchanged into Screen.Player.
     */
    data class StreamTypeAndElapsedTime(
        val streamType: StreamType,
        val elapsedTimeInSeconds: Long
    )
}
