/*
 * Hosts the upcoming-show teaser screen as a Compose view inside a fragment and turns the screen's
 * user events into view model calls and navigation. TeaserScreen receives the fragment's
 * handleEvent as its event emitter, along with the view models, the permission plumbing and the
 * account-status launcher. Events come back through handleEvent, which either updates
 * UpcomingShowTeaserViewModel, hands a live stream to the activity-scoped MainViewModel, or
 * navigates. Follow results flow back through streamFollowInfoState and appear as snackbars. The
 * fragment is itself the PermissionRequester: it supplies the permission launcher and records
 * denials on the view model.
 */
package de.galronia.app.zenvivel.show.upcoming

import app.account.status.CheckAccountStatusContract
import app.ui.widgets.showSnackbarFromFragment
import app.navigation.navigateWithDirections
import app.di6.CreatorProfileAction
import app.di6.ProductDetailAction
import app.permission2.PermissionRequester
import app.settings.AppSettingsNavigator
import app.theme.AppTheme
import teaser.TeaserStreamFragmentArgs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import de.galronia.app.R
import de.galronia.app.domain.zenvivel.common.model.StreamType
import de.galronia.app.helper.screenrotation.ScreenRotationForTrackingViewModel
import de.galronia.app.main.MainViewModel
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import de.galronia.app.zenvivel.common.follow.model.StreamerNotificationsStatus
import de.galronia.app.zenvivel.creatorprofile.model.CreatorIdentifier
import de.galronia.app.zenvivel.feed.model.UserInformation
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter
import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserEvent
import de.galronia.app.util.extension.lifecycle.collectFlowWithLifeCycle

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class TeaserStreamFragment : Fragment(), PermissionRequester {

    /**
     * Scoped to the host activity, so this instance is shared with other fragments of the same
     * activity. The teaser view model below is scoped to this fragment instead.
     */
    private val screenRotationViewModel by activityViewModel<ScreenRotationForTrackingViewModel>()
    internal val upcomingShowTeaserViewModel by viewModel<UpcomingShowTeaserViewModel>()
    private val mainViewModel by activityViewModel<MainViewModel>()

    /**
     * Only selectedStreamIndex is read, and it is passed to TeaserScreen on each view creation.
     */
    private val args by navArgs<TeaserStreamFragmentArgs>()

    /**
     * Built the first time onCreateView reads it. The same helper is then reused if the view is
     * created again for this fragment instance.
     */
    private val lazyHelper by lazy { PermissionHelper(this) }
    /**
     * Registered in a property initializer so it runs during construction, as activity-result
     * registration must happen before the fragment is created. After the account status check it
     * reloads the teaser feed and follows the creator of the show it was launched for.
     */
    private val composeHelper =
        CheckAccountStatusContract.RegistrationHelper.registerLauncher<String>(this) { showId ->
            upcomingShowTeaserViewModel.collectTeaseStreamsFeedUiState()
            upcomingShowTeaserViewModel.followByShowId(showId)
        }

    /**
     * Registered at construction for the same reason as composeHelper. Only a refusal is acted on;
     * a granted permission needs no handling here.
     */
    private val activityResultLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (!isGranted) {
                onPermissionDenied()
            }
        }

    override fun onPermissionDenied() {
        // The denial is stored on the fragment-scoped view model, so it survives configuration
        // changes that recreate the fragment's view.
        upcomingShowTeaserViewModel.permissionDenied = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A new ComposeView is created for every view creation, and each one renders the same view
        // model state.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme.ThemedContent {
                    TeaserScreen(
                        eventEmitter = ::handleEvent,
                        screenRotationViewModel = screenRotationViewModel,
                        upcomingShowTeaserViewModel = upcomingShowTeaserViewModel,
                        permissionRequester = this@TeaserStreamFragment,
                        lazyPermissionHelper = lazyHelper,
                        registrationHelper = composeHelper,
                        selectedStreamIndex = args.selectedStreamIndex,
                    )
                }
            }
        }
    }

    // The teaser is tracked as a screen each time it shows (TrackScreenCoroutine).
    override fun onResume() {
        super.onResume()
        // This runs in viewModelScope rather than a lifecycle scope, so a tracking call already
        // started is not cancelled when the fragment pauses.
        upcomingShowTeaserViewModel.viewModelScope.launch { TrackScreenCoroutine(upcomingShowTeaserViewModel).run() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Collection is bound to viewLifecycleOwner, not the fragment. Enabled shows a plain
        // confirmation, while Disabled adds an action that opens the app settings.
        viewLifecycleOwner.collectFlowWithLifeCycle(
            upcomingShowTeaserViewModel.streamFollowInfoState,
        ) { streamFollowInfo ->
            when (streamFollowInfo) {
                is StreamerNotificationsStatus.Enabled -> showStatusMessage(streamFollowInfo.streamerName)
                is StreamerNotificationsStatus.Disabled -> showSnackbarFromFragment(
                    message = getString(R.string.streamer_notifications_disabled, streamFollowInfo.streamerName),
                    maxLines = 5,
                    actionTextResId = R.string.streamer_notifications_settings,
                    action = { AppSettingsNavigator.open(requireContext()) },
                )
            }
        }
    }

    override fun getPermissionLauncher(): ActivityResultLauncher<String> {
        return activityResultLauncher
    }

    /**
     * Always true, so every caller that checks this treats a rationale as due.
     */
    override fun shouldShowRationale(): Boolean {
        return true
    }

    private fun handleEvent(event: StreamTeaserEvent) {
        when (event) {
            is StreamTeaserEvent.OnCreatorInfoClick -> {
                upcomingShowTeaserViewModel.onCreatorItemClicked(event.feedShowUiModel)
                // The click is reported to the view model first, then the app navigates to the
                // creator profile by its id.
                findNavController().navigateWithDirections(CreatorProfileAction(CreatorIdentifier.Id(event.feedShowUiModel.profile.id)))
            }
            is StreamTeaserEvent.OnFollowClick -> {
                upcomingShowTeaserViewModel.trackToggleCreatorFollowButtonClickEvent(event.feedShowUiModel)
                // Only a Loaded user toggles the follow state directly. Any other user state emits
                // an authorization request keyed by the show id, and the follow is not toggled in
                // this call.
                if (upcomingShowTeaserViewModel.userInformation.value is UserInformation.Loaded) {
                    upcomingShowTeaserViewModel.toggleFollowStateOfShow(event.feedShowUiModel)
                } else {
                    upcomingShowTeaserViewModel.emitAuthorizationRequest(event.feedShowUiModel.id)
                }
            }
            is StreamTeaserEvent.OnProductItemClick -> {
                // Tracking is launched separately, so navigation below does not wait for it to
                // finish.
                upcomingShowTeaserViewModel.viewModelScope.launch {
                    upcomingShowTeaserViewModel.trackProductListClick(event.product, event.position, event.itemCount)
                }
                // The product's sku is passed as the first argument of
                // ProductDetailNavArgs.StreamShow. It is paired with the event's stream id and
                // StreamType.UPCOMING.
                val showIdentifier = event.product.sku
                findNavController().navigateWithDirections(
                    ProductDetailAction(
                        ProductDetailNavArgs.StreamShow(
                            showIdentifier,
                            "",
                            event.streamId,
                            null,
                            StreamType.UPCOMING,
                        ),
                    ),
                )
            }
            is StreamTeaserEvent.OnCloseClick -> findNavController().navigateUp()
            is StreamTeaserEvent.OnLiveTeaserStreamClick -> {
                // No navigation happens here. The stream is reported to the teaser view model and
                // set as the current parameter on MainViewModel, with its type fixed to LIVE.
                upcomingShowTeaserViewModel.onLiveTeaserStreamClicked(event.streamTeaserUiModel.id)
                mainViewModel.setCurrentStreamShowNavigationParameter(
                    StreamShowNavigationParameter(
                        id = event.streamTeaserUiModel.id,
                        firstFrame = event.streamTeaserUiModel.firstFrame,
                        creatorName = event.streamTeaserUiModel.profile.creatorName,
                        streamType = StreamType.LIVE,
                    ),
                )
            }
            is StreamTeaserEvent.OnTeaserSwipeUpAnimationViewVisibilityChanged -> {
                // The flag is forwarded unchanged, so the view model holds the visibility that the
                // Compose layer reports.
                upcomingShowTeaserViewModel.setSwipeUpAnimationViewVisibility(event.isSwipeUpAnimationViewVisible)
            }

            // Uses the same reload call that composeHelper's callback makes after the account
            // status check.
            StreamTeaserEvent.OnTryAgainClick -> upcomingShowTeaserViewModel.collectTeaseStreamsFeedUiState()
        }
    }

    /**
     * Shared by the Enabled branch of the follow-status collector, and internal so other code in
     * the module can show the same five-line confirmation.
     */
    internal fun showStatusMessage(streamerName: String) {
        val message = getString(R.string.streamer_notifications_enabled, streamerName)
        showSnackbarFromFragment(message = message, maxLines = 5)
    }
}
