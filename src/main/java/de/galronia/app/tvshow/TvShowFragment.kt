/*
 * Hosts the TV show screen. It reads navigation arguments, gets the screen view model (built from
 * those arguments through Koin) and the activity-shared inactivity view model, and renders the
 * Compose screen. A TvShowEventHandler calls back into this fragment's public members. Screen
 * tracking is reported on resume, and a pause effect is sent on pause.
 */
package de.galronia.app.tvshow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import app.compose.view.ComposeViewUtils.composeView
import de.galronia.app.common.player.model.PlayerFullScreenActivityResultContract
import de.galronia.app.inactivity.InactivityViewModel
import de.galronia.app.tvshow.compose.TvShowScreen
import de.galronia.app.tvshow.model.TvShowEffect
import de.galronia.app.tvshow.model.TvShowScreenUiEvent
import app.tvshow.navigation.TvShowFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.video.tracking.VideoPlaybackAction
import androidx.lifecycle.viewModelScope
import java.util.Date

/**
 * Initialize arguments and viewModels
 * Creates the compose view and passes UI events to the event handler
 */
class TvShowFragment : Fragment() {
    val navArgs: TvShowFragmentArgs by navArgs()

    val tvChannel by lazy { navArgs.tvChannel }
    /**
     * The air date is built from the start time in epoch milliseconds. lazy delays reading navArgs
     * until first use, when the arguments bundle is available.
     */
    val airDate by lazy { Date(navArgs.tvShowStartDateMillis) }

    val viewModel: TvShowViewModel by viewModel { parametersOf(navArgs) }

    val inactivityViewModel: InactivityViewModel by activityViewModels()

    /**
     * This is registered as a property initializer because AndroidX only allows activity-result
     * registration before the fragment is created.
     */
    val fullScreenLauncher = registerForActivityResult(
        PlayerFullScreenActivityResultContract(),
        FullScreenResultHandler(this),
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return composeView(this) {
            TvShowScreen(
                uiEventHandler = TvShowEventHandler(this),
                tvShowUiState = viewModel.tvShowUiState.collectAsStateWithLifecycle(),
                tvChannel = tvChannel,
            )
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.trackScreen()
    }

    /**
     * Start and end time are both the current position, so each call tracks a single point in
     * playback, and isFinished is true only for End. Tracking runs in the view model's scope
     * rather than a fragment-bound scope.
     */
    fun trackVideoEvent(parameters: TvShowScreenUiEvent.WithShowParameters, action: VideoPlaybackAction) {
        parameters.let {
            viewModel.trackVideoEvent(
                scope = viewModel.viewModelScope,
                videoTrackingEventType = action,
                startTime = it.currentPositionMillis,
                endTime = it.currentPositionMillis,
                duration = it.totalDurationMillis,
                showId = it.showId,
                showTitle = it.showTitle,
                isFinished = action == VideoPlaybackAction.End,
            )
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.onNewTvShowEffect(TvShowEffect.OnPause)
    }
}
