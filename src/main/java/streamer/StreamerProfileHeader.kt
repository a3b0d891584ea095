/*
 * Draws a one-row header in white text: a tappable column with the creator's name in bold above
 * the show title, then a text button for following. The button appears only in two follow states,
 * and its label depends on which one. Both taps go straight to the caller's lambdas, and the
 * composable keeps no state of its own.
 */
package streamer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import de.galronia.app.zenvivel.R
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.common.model.StreamingShowUiModel

/** The player's header: the creator and the show's title (a tap opens the profile) and the follow button. */
@Composable
fun StreamerProfileHeader(
    profile: StreamingShowUiModel.Profile,
    followUiState: FollowUiState,
    onProfileClicked: () -> Unit,
    onFollowClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier applies only to the row; the column uses a fresh Modifier, so outer
    // padding or size is not applied twice.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.clickable(onClick = onProfileClicked)) {
            Text(text = profile.creatorName, color = Color.White, fontWeight = FontWeight.Bold)
            Text(text = profile.showTitle, color = Color.White)
        }
        // For any other FollowUiState value the button is left out, and the row shows only the
        // profile column.
        if (followUiState == FollowUiState.Following || followUiState == FollowUiState.Unfollowed) {
            TextButton(onClick = onFollowClicked) {
                // Following shows the unfollow label and Unfollowed shows the follow label. The
                // same onFollowClicked runs either way, so the caller decides which way to toggle.
                Text(
                    text = stringResource(if (followUiState == FollowUiState.Following) R.string.player_header_unfollow else R.string.player_header_follow),
                    color = Color.White,
                )
            }
        }
    }
}
