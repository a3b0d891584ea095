/*
 * Draws the parts of a post's screen around its media: the info block with creator, text, likes
 * and share, a shimmer placeholder for it, the top bar and the video position label. None of these
 * keeps state; each turns taps into PostsUiEvent values for the screen's onEvent. The likes row
 * follows PostLikesUiState, showing the count only when Complete and a retry only on Error.
 * VideoPlayerDependencies carries the screen's player lookup and position formatter to the video
 * composables.
 */
package de.galronia.app.zenvivel.feed.post.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.compose3.ShimmerBox
import app.ui.follow.FollowStreamerStateButton
import de.galronia.app.R
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.common.model.ExoPlayerState
import de.galronia.app.zenvivel.feed.post.model.PostInfo
import de.galronia.app.zenvivel.feed.post.model.PostLikesUiState
import de.galronia.app.zenvivel.feed.post.model.PostsUiEvent
import androidx.media3.exoplayer.ExoPlayer

// Used by PostsScreen.

/** A post's creator (tap: the profile), age, follow button, text, likes (tap: like or unlike; failed: a retry) and share. */
@Composable
fun PostInfo(info: PostInfo, onEvent: (PostsUiEvent) -> Unit, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth()) {
        Row {
            // The name and age column takes the row's remaining width and opens the creator's
            // profile, passing the post id along.
            Column(Modifier.weight(1f).clickable { onEvent(PostsUiEvent.CreatorProfileClicked(info.creatorId, info.postId)) }) {
                Text(info.creatorName)
                Text(info.publishedAtLabel)
            }
            FollowStreamerStateButton(uiState = info.followUiState, onClick = { onEvent(PostsUiEvent.FollowButtonClicked(info)) })
        }
        Text(info.description)
        Row {
            (info.likesUiState as? PostLikesUiState.Complete)?.let { likes ->
                TextButton(onClick = { onEvent(PostsUiEvent.OnLikeClicked(info.postId, !likes.isLiked)) }) {
                    // The count comes first, then likesLabel, both inside the one button.
                    Text("${likes.likesCount} ${likes.likesLabel}")
                }
            }
            // While the likes are neither Complete nor Error, the row shows only the share button.
            if (info.likesUiState is PostLikesUiState.Error) TextButton(onClick = { onEvent(PostsUiEvent.OnPostLikesRetryClicked(info.postId)) }) {
                Text(stringResource(R.string.btn_retry))
            }
            // Share sends the post id and the creator name; building what gets shared is left to
            // the receiver of the event.
            IconButton(onClick = { onEvent(PostsUiEvent.OnPostShareClicked(info.postId, info.creatorName)) }) {
                Icon(Icons.Filled.Share, contentDescription = stringResource(R.string.post_share_title))
            }
        }
    }
}

@Composable
fun PostInfoPlaceholder(modifier: Modifier = Modifier) {
    // Two shimmer bars, 64 dp and 32 dp high, with an 8 dp gap between them.
    Column(modifier.fillMaxWidth()) {
        ShimmerBox(Modifier.fillMaxWidth().height(64.dp))
        ShimmerBox(Modifier.fillMaxWidth().padding(top = 8.dp).height(32.dp))
    }
}

/** The feed's bar: back to where the feed was opened from; it hides while the list scrolls up. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PostsTopBar(onEvent: (PostsUiEvent) -> Unit, scrollBehavior: TopAppBarScrollBehavior) {
    // The title is left empty; the scroll behaviour passed in moves the bar, and the back button
    // only sends OnNavigateBack.
    TopAppBar(
        title = {},
        navigationIcon = { BackButton(onBack = { onEvent(PostsUiEvent.OnNavigateBack) }, modifier = Modifier.padding(start = 8.dp)) },
        scrollBehavior = scrollBehavior,
    )
}

/** What a post's video player takes from the screen: its player by URL and the position's label. */
class VideoPlayerDependencies(val getPlayer: (String) -> ExoPlayer, val formattedPositionProvider: (Long) -> String)

@Composable
fun VideoProgress(dependencies: VideoPlayerDependencies, state: ExoPlayerState) {
    /**
     * The seek position is converted to Long and formatted by the screen's provider, so the
     * label's format is decided outside this composable.
     */
    Text(dependencies.formattedPositionProvider(state.seekPosition.value.toLong()))
}
