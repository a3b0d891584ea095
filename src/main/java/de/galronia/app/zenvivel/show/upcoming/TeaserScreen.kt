/*
 * Shows the upcoming-show teaser screen, built from the view model's teaser state: a spinner while
 * loading, a retry button on error, or a horizontal pager with one page per show once the state is
 * complete. A close mark is drawn on top in every state. Every user action leaves the screen only
 * as a StreamTeaserEvent passed to eventEmitter. Alongside the state, the view model's effect
 * stream is collected once for as long as the screen is composed, and an authorization request
 * effect starts the registration launcher with the show's id.
 */
package de.galronia.app.zenvivel.show.upcoming

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.permission2.PermissionRequester
import app.ui.follow.FollowStreamerStateButton
import de.galronia.app.R
import de.galronia.app.helper.screenrotation.ScreenRotationForTrackingViewModel
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.feed.upcomingstreams.model.TeaserStreamEffect
import de.galronia.app.zenvivel.show.upcoming.compose.Countdown
import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserCountdownUiModel
import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserEvent
import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserUiState
import kotlin.time.Duration.Companion.milliseconds

/**
 * The teaser screen (used by TeaserStreamFragment): the upcoming shows side by side,
 * opening on the one tapped in the feed. A show's creator, title, start and countdown, the follow
 * button and its products; the follow of a logged-out user asks for the account check first.
 */
@Composable
internal fun TeaserScreen(
    eventEmitter: (StreamTeaserEvent) -> Unit,
    screenRotationViewModel: ScreenRotationForTrackingViewModel,
    upcomingShowTeaserViewModel: UpcomingShowTeaserViewModel,
    permissionRequester: PermissionRequester,
    lazyPermissionHelper: PermissionHelper,
    registrationHelper: ActivityResultLauncher<String>,
    selectedStreamIndex: Int,
) {
    // Collection follows the lifecycle, so state updates are only taken while the owner is at
    // least started.
    val state by upcomingShowTeaserViewModel.teaserState.collectAsStateWithLifecycle()
    // The Unit key starts this coroutine once, when the screen enters composition, so
    // recomposition never adds a second collector; it is cancelled when the screen leaves.
    LaunchedEffect(Unit) {
        // The only effect handled here is the authorization request, whose show id becomes the
        // launcher's input.
        upcomingShowTeaserViewModel.teaserEffects.collect { effect ->
            when (effect) {
                is TeaserStreamEffect.OnAuthorizationRequest -> registrationHelper.launch(effect.showId)
            }
        }
    }
    // The Box centres whichever state content is shown and also hosts the close mark aligned to
    // the top end.
    Box(Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.Center) {
        // Copying the delegated state into a local value lets the branches smart-cast it, which a
        // delegated property does not allow.
        when (val current = state) {
            StreamTeaserUiState.Loading -> CircularProgressIndicator()
            is StreamTeaserUiState.Error -> TextButton(onClick = { eventEmitter(StreamTeaserEvent.OnTryAgainClick) }) {
                // Retrying is left to whoever handles OnTryAgainClick; the screen only shows the
                // label.
                Text(stringResource(R.string.button_try_again), color = Color.White)
            }
            is StreamTeaserUiState.Complete -> {
                // The tapped index is clamped to the list: with 3 shows an index of 5 opens page 2
                // and -1 opens page 0; for an empty list the upper bound is raised to 0, so
                // coerceIn never gets a maximum below its minimum.
                val pagerState = rememberPagerState(selectedStreamIndex.coerceIn(0, (current.uiModels.size - 1).coerceAtLeast(0))) { current.uiModels.size }
                // Each page gets the show at its own index, which always lies below the list size.
                HorizontalPager(pagerState, Modifier.fillMaxSize()) { page ->
                    TeaserPage(current.uiModels[page], eventEmitter)
                }
            }
        }
        // Declared after the state content, so it is drawn above the pager and the spinner.
        Text(
            "✕",
            Modifier.align(Alignment.TopEnd).padding(16.dp).clickable { eventEmitter(StreamTeaserEvent.OnCloseClick) },
            color = Color.White,
        )
    }
}

/**
 * One show's page; every tap on it is reported through eventEmitter with the show or its ids.
 */
@Composable
private fun TeaserPage(show: FeedShowUiModel.Upcoming.TeaserDetail, eventEmitter: (StreamTeaserEvent) -> Unit) {
    // Children are centred vertically with 12 dp between them.
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically)) {
        // Tapping the creator name sends the whole show with OnCreatorInfoClick.
        Text(
            show.profile.creatorName,
            Modifier.clickable { eventEmitter(StreamTeaserEvent.OnCreatorInfoClick(show)) },
            color = Color.White,
        )
        Text(show.profile.showTitle, color = Color.White, style = MaterialTheme.typography.titleLarge)
        // Both countdown cases carry the same two labels, so they are read out the same way and
        // only Shown adds the live countdown below.
        val countdown = show.streamTeaserCountdownUiModel
        val (startLabel, beginInLabel) = when (countdown) {
            is StreamTeaserCountdownUiModel.Hidden -> countdown.startDateTimeLabel to countdown.beginInLabel
            is StreamTeaserCountdownUiModel.Shown -> countdown.startDateTimeLabel to countdown.beginInLabel
        }
        // The show's own start label wins when present; otherwise the countdown model's label is
        // shown.
        Text(show.startingDateLabel ?: startLabel, color = Color.White)
        Text(beginInLabel, color = Color.White)
        // Only the Shown case draws a running countdown.
        if (countdown is StreamTeaserCountdownUiModel.Shown) {
            // The start time is startingDate's time in milliseconds, handed over as a Duration.
            Countdown(
                startTime = show.startingDate.time.milliseconds,
                // The show starts: its live player opens (the fragment's OnLiveTeaserStreamClick).
                onCountdownCompleted = { eventEmitter(StreamTeaserEvent.OnLiveTeaserStreamClick(show)) },
                color = Color.White,
            )
        }
        // The button's look comes from followUiState; a tap only sends OnFollowClick with the
        // show.
        FollowStreamerStateButton(show.followUiState, onClick = { eventEmitter(StreamTeaserEvent.OnFollowClick(show)) })
        // A missing product carousel gives no product rows.
        val products = show.productCarouselUiModel.orEmpty()
        products.forEachIndexed { index, product ->
            Text(
                product.name,
                Modifier.clickable {
                    // The event carries the product's position and the list size, e.g. the second
                    // of three products sends index 1 and size 3.
                    eventEmitter(StreamTeaserEvent.OnProductItemClick(show.id, show.profile.id, product, index, products.size))
                },
                color = Color.White,
            )
        }
    }
}
