/*
 * Hosts a Compose screen that renders the screen state of a fragment-scoped view model and sends
 * user events back to it. Two view models are resolved lazily through Koin: one in this fragment's
 * own store, and a rotation view model from the activity's store. Both are first read inside the
 * composition, after the view exists, so the activity is attached by then.
 */
package de.galronia.app.debug.trackingrange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.galronia.app.helper.screenrotation.ScreenRotationForTrackingViewModel
import app.koin.getKoinScope
import app.ui.screens.ScreenState
import app.ui.screens.ScreenViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel

class TrackingItemSetAndRangeDebugFragment : Fragment() {

    @OptIn(KoinInternalApi::class)
    private val trackingViewModel: ScreenViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            ScreenViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            scope = getKoinScope(),
            parameters = null,
        )
    }

    // Scoped to the hosting activity, so it is shared with it
    @OptIn(KoinInternalApi::class)
    private val screenRotationViewModel: ScreenRotationForTrackingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // requireActivity throws if the fragment is not attached, so this must not be read before
        // attachment.
        val activity = requireActivity()
        resolveViewModel(
            ScreenRotationForTrackingViewModel::class,
            activity.viewModelStore,
            extras = activity.defaultViewModelCreationExtras,
            scope = getKoinScope(),
            parameters = null,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            setContent {
                // Collection pauses while the lifecycle is below STARTED, and each new value
                // recomposes the content.
                val state = trackingViewModel.screenState.collectAsStateWithLifecycle()
                val screenState = state.value
                // Only a ScreenState value draws the content; any other value leaves the view
                // empty.
                when (screenState) {
                    is ScreenState -> {
                        TrackingItemSetAndRangeDebugContent(
                            screenRotationViewModel = screenRotationViewModel,
                            event = screenState,
                            sendEvent = trackingViewModel::sendEvent
                        )
                    }
                }
            }
        }
}
