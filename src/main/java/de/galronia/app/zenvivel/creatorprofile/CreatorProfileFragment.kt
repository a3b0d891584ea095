package de.galronia.app.zenvivel.creatorprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.di6.ProductDetailAction
import app.navigation.navigateWithDirections
import app.ui.ShareIntentFactory
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import app.zenvivel.navigation.CreatorProfileFollowCollector
import app.zenvivel.navigation.CreatorProfileFragmentArgs
import de.galronia.app.domain.tracking.creatorprofile.model.CreatorProfileTrackingEventType
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.main.MainActivity
import de.galronia.app.util.extension.lifecycle.collectIn
import de.galronia.app.zenvivel.common.follow.model.FollowOrigin
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.common.follow.viewmodel.FollowStateViewModel
import de.galronia.app.zenvivel.creatorprofile.model.CreatorIdentifier
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileEvent
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileUiState
import de.galronia.app.zenvivel.player.model.ExoPlayerPool
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import session.SessionRepository
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import player.BaseShowPlayerActivity

class CreatorProfileFragment : Fragment() {
    private val navArgs by navArgs<CreatorProfileFragmentArgs>()

    internal val creatorIdentifier: CreatorIdentifier
        get() = navArgs.creatorIdentifier

    // A handle or an id: the profile endpoint takes either.
    internal val creatorProfileViewModel: CreatorProfileViewModel by viewModel { parametersOf(creatorIdentifier.value) }

    internal val followStateViewModel: FollowStateViewModel by viewModel { parametersOf(FollowOrigin.PROFILE) }

    // The creator's live, upcoming and recorded shows, once the profile (and its id) is known.
    internal val streamShowsViewModel: CreatorProfileStreamShowsViewModel by viewModel { parametersOf(null) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the view tree's lifecycle rather than when the view
            // is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val uiState by creatorProfileViewModel.uiStateFlow.collectAsStateWithLifecycle()
                val followUiState by followStateViewModel.followUiState.collectAsStateWithLifecycle()
                val streamShowListUiState by streamShowsViewModel.streamShowListStateFlow.collectAsStateWithLifecycle()
                val productsUiState by streamShowsViewModel.productsStateFlow.collectAsStateWithLifecycle()
                (uiState as? CreatorProfileUiState.Complete)?.let { streamShowsViewModel.creatorIdState.value = it.creatorId }
                // The posts carousel's players; released with the composition.
                val exoPlayerPool = remember { ExoPlayerPool(context) }
                val onPostsCarouselUiEvent = remember { PostsCarouselEventHandler(this@CreatorProfileFragment, exoPlayerPool) }
                MaterialTheme {
                    CreatorProfileScreen(
                        uiState, followUiState, ::onEvent, streamShowListUiState = streamShowListUiState,
                        onPostsCarouselUiEvent = onPostsCarouselUiEvent, playerProvider = exoPlayerPool::acquirePlayer, productsUiState = productsUiState,
                    )
                }
                DisposableEffect(Unit) { onDispose { exoPlayerPool.releaseAll() } }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hands the identifier back to the previous back stack entry under "creatorId"; nothing is
        // stored when this screen is the first entry.
        findNavController().previousBackStackEntry?.savedStateHandle?.set("creatorId", creatorIdentifier)
        // A result under this key acts like a follow click with the current follow state.
        setFragmentResultListener("CREATOR_PROFILE_FOLLOW_REQUEST_KEY") { _, _ ->
            onFollowClick(followStateViewModel.followUiState.value)
        }
        // The loaded profile's creator is the one the follow button follows.
        viewLifecycleOwner.lifecycleScope.launch {
            creatorProfileViewModel.uiStateFlow.collect(CreatorProfileFollowCollector(this@CreatorProfileFragment))
        }
        // A follow's success is tracked; the toggle waits until its event is taken.
        val followListener = CreatorProfileFollowListener(this)
        viewLifecycleOwner.collectIn(followStateViewModel.toggleEventFlow) { followListener(it) }
        // A tapped show opens in its player (BaseShowPlayerActivity.createIntent picks the live or recorded one).
        viewLifecycleOwner.collectIn(streamShowsViewModel.mappedStreamShows) { show ->
            startActivity(BaseShowPlayerActivity.createIntent(requireActivity() as AppCompatActivity, show, null))
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen is tracked once the profile is Complete, with the creator's name.
        viewLifecycleOwner.lifecycleScope.launch {
            val complete = creatorProfileViewModel.uiStateFlow.filterIsInstance<CreatorProfileUiState.Complete>().first()
            creatorProfileViewModel.screenTrackingChannel.send(Screen.CreatorProfile(complete.name))
        }
        // The follow state is refreshed on every resume, including returns from other screens.
        followStateViewModel.refreshFollowUiState()
    }

    internal fun onEvent(event: CreatorProfileEvent) {
        when (event) {
            is CreatorProfileEvent.BackArrowClicked -> requireActivity().onBackPressedDispatcher.onBackPressed()
            is CreatorProfileEvent.Follow -> onFollowClick(event.followUiState)
            is CreatorProfileEvent.ReloadCreatorProfile -> creatorProfileViewModel.getCreatorInformation()
            is CreatorProfileEvent.ReloadCreatorProfileStreamShowList -> viewLifecycleOwner.lifecycleScope.launch { streamShowsViewModel.reloadStreamShowList() }
            is CreatorProfileEvent.ShowClicked -> {
                streamShowsViewModel.trackElementClickEvent(event.show, Screen.CreatorProfile(event.show.profile.creatorName))
                streamShowsViewModel.navigateToShow(event.show)
            }
            is CreatorProfileEvent.VisibleRecentShowsChanged -> (creatorProfileViewModel.uiStateFlow.value as? CreatorProfileUiState.Complete)?.let {
                streamShowsViewModel.onVisibleShowsChanged(it.name, event.visibleRecentShowsIndices, recent = true)
            }
            is CreatorProfileEvent.VisibleRecordedShowsChanged -> (creatorProfileViewModel.uiStateFlow.value as? CreatorProfileUiState.Complete)?.let {
                streamShowsViewModel.onVisibleShowsChanged(it.name, event.visibleRecordedShowsIndices, recent = false)
            }
            is CreatorProfileEvent.OnProductListView -> streamShowsViewModel.onProductListView(
                creatorProfileViewModel.uiStateFlow.value, event.productItemUiModelTrackingItemSetAndRange, event.totalItemCount,
            )
            is CreatorProfileEvent.OnProductClicked -> {
                streamShowsViewModel.onProductClicked(creatorProfileViewModel.uiStateFlow.value, event.productTrackingKey, event.index)
                findNavController().navigateWithDirections(ProductDetailAction(ProductDetailNavArgs.Default(event.sku)))
            }
            is CreatorProfileEvent.ShareCreator -> {
                val intent = ShareIntentFactory(requireContext()).createShareIntent(
                    event.creatorProfile.creatorShareUrl,
                    targetReceiver = StreamAndCreatorShareBroadcastReceiver::class,
                )
                viewLifecycleOwner.lifecycleScope.launch {
                    creatorProfileViewModel.track(CreatorProfileTrackingEventType.ShareClick)
                }
                // The app the customer picks in the chooser is tracked (the receiver's callback).
                StreamAndCreatorShareBroadcastReceiver.componentCallback = ShareTrackingCallback(this)
                startActivity(intent)
            }
            else -> Unit
        }
    }

    fun onFollowClick(followUiState: FollowUiState) {
        // Tracking runs before the login check, so clicks by logged-out users are tracked too
        // (a tap while following is an unfollow click).
        viewLifecycleOwner.lifecycleScope.launch {
            creatorProfileViewModel.trackFollowClickEvent(followUiState)
        }
        // Only a logged-in user can change follow state. Anyone else is sent to the Account tab
        // when the host is a MainActivity; follow() waits for the login and follows then.
        viewLifecycleOwner.lifecycleScope.launch {
            val loggedIn = runCatching { get<SessionRepository>().getSession() }.getOrNull() != null
            if (loggedIn) {
                followStateViewModel.toggleFollowingState(followUiState, false)
            } else {
                followStateViewModel.follow()
                (activity as? MainActivity)?.navigateToTab(MainActivity.NavigationTabPosition.Account)
            }
        }
    }
}
