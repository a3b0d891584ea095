/*
 * Draws the top section of a creator profile from a fully loaded profile state: a share button, a
 * circular avatar with the name and optional description, and a row with follower and view-count
 * figures and a follow button. The header holds no state of its own beyond the fade animation.
 * Share and follow clicks are only passed up through the given callbacks, and the follow button's
 * look comes entirely from the FollowUiState the caller supplies.
 */
package app.creatorprofile.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.ui.follow.FollowButtonStyle
import app.ui.follow.FollowStreamerStateButton
import de.galronia.app.zenvivel.R
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileUiState
import coil.compose.AsyncImage
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.shape.CircleShape

@Composable
fun CreatorProfileHeader(
    creatorProfileUiState: CreatorProfileUiState.Complete,
    followUiState: FollowUiState,
    onFollowClicked: () -> Unit,
    onShareCreatorProfileClicked: (CreatorProfileUiState.Complete) -> Unit,
    hidden: Boolean, // fades the header out via alpha
    modifier: Modifier,
) {
    // Animates between 1 and 0 over 700 ms whenever hidden flips. Because only the alpha changes,
    // the header keeps its space in the layout while faded out.
    val alpha by animateFloatAsState(
        targetValue = if (hidden) 0f else 1f,
        animationSpec = tween(700),
    )

    // alpha is applied before background, so the white fill fades along with the content.
    // background comes before padding, so the white covers the 16 dp padding area too.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .alpha(alpha)
            .background(AppColors.white)
            .padding(16.dp),
    ) {
        // The share button sits in its own full-width Box pinned to the top end, so it occupies a
        // row above the avatar row rather than beside the name.
        Box(modifier = Modifier.fillMaxWidth()) {
            IconButton(
                modifier = Modifier.align(Alignment.TopEnd),
                onClick = { onShareCreatorProfileClicked(creatorProfileUiState) }
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_share),
                    contentDescription = null,
                    tint = AppColors.darkInk,
                )
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // ContentScale.Crop fills the 80 dp square before the circle clip, so non-square
            // images are cut rather than letterboxed.
            AsyncImage(
                modifier = Modifier
                    .size(80.dp)
                    .clip(CircleShape),
                model = creatorProfileUiState.profileImageUrl,
                contentDescription = null,
                contentScale = ContentScale.Crop,
            )
            Spacer(modifier = Modifier.width(12.dp))
            // weight(1f) gives the text column whatever width is left after the 80 dp image and 12
            // dp spacer, so a long name or description wraps inside it instead of pushing the row
            // wider.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
            ) {
                Text(
                    modifier = Modifier,
                    text = creatorProfileUiState.name,
                    style = MaterialTheme.typography.titleLarge.copy(
                        color = AppColors.darkInk,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                )
                // When description is null, only the name is shown. A long description is cut to
                // two lines with an ellipsis.
                creatorProfileUiState.description?.let {
                    Text(
                        modifier = Modifier,
                        text = it,
                        color = AppColors.mutedText,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CreatorInfoLine(
                value = creatorProfileUiState.followersCountLabel,
                label = stringResource(R.string.creator_profile_followers),
                modifier = Modifier.padding(top = 8.dp, end = 16.dp),
            )
            // A 1 dp by 32 dp vertical divider between the two figures. The end padding on the
            // first figure and the start padding on the second give 16 dp of space on each side of
            // it.
            Box(
                modifier = Modifier
                    .height(32.dp)
                    .width(1.dp)
                    .background(AppColors.surfaceLight),
            )
            // weight(1f) lets this figure take the remaining width, which pushes the follow button
            // to the far end of the row.
            CreatorInfoLine(
                value = creatorProfileUiState.liveStreamsViewCountLabel,
                label = stringResource(R.string.creator_profile_livestreams_view_count_total),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp, top = 8.dp),
            )

            // widthIn(min = 120.dp) keeps the button from shrinking below 120 dp when its label is
            // short, while still letting it grow for longer labels.
            FollowStreamerStateButton(
                uiState = followUiState,
                onClick = onFollowClicked,
                modifier = Modifier
                    .height(36.dp)
                    .widthIn(min = 120.dp),
                style = FollowButtonStyle.Default,
            )
        }
    }
}

/**
 * Stacks a bold value above a smaller muted label, both left-aligned, for use as one statistic in
 * the header row.
 */
@Composable
private fun CreatorInfoLine(
    value: String,
    label: String,
    modifier: Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier,
            text = value,
            color = AppColors.darkInk,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontWeight = FontWeight.SemiBold,
            ),
        )

        Text(
            modifier = Modifier,
            text = label,
            color = AppColors.mutedText,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}
