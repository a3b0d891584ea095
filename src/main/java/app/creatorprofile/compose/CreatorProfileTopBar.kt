/*
 * Draws the creator profile's top bar as a row with a back button. When the profile is Complete
 * and the header is collapsed, the row also shows the creator's name and a follow button on a
 * white background. Otherwise the bar stays transparent over the header and shows only the back
 * arrow.
 */
package app.creatorprofile.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.ui.follow.FollowButtonStyle
import app.ui.follow.FollowStreamerStateButton
import de.galronia.app.zenvivel.R
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileUiState

/**
 * The profile's top bar (used by CreatorProfileContent): the back arrow over the header; once the
 * header is scrolled away (collapsed), the bar takes its place with the creator's name and follow button.
 */
@Composable
fun CreatorProfileTopBar(
    uiState: CreatorProfileUiState,
    followState: FollowUiState,
    isHeaderCollapsed: Boolean,
    onFollowClick: () -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier,
) {
    // Non-null only if both hold; a profile that isn't Complete but has a collapsed header still
    // shows only the back arrow.
    val complete = (uiState as? CreatorProfileUiState.Complete)?.takeIf { isHeaderCollapsed }
    // White while the name is shown, transparent otherwise so the header shows through.
    Row(
        modifier = modifier.fillMaxWidth().background(if (complete != null) AppColors.white else Color.Transparent),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The back button is shown in every state.
        IconButton(onClick = onBackClick) {
            // The icon has no content description.
            Icon(painter = painterResource(R.drawable.ic_arrow_back), contentDescription = null, tint = AppColors.darkInk)
        }
        if (complete != null) {
            // weight(1f) gives the name the remaining width, one line ellipsized, and pushes the
            // follow button to the row's end.
            Text(
                text = complete.name,
                modifier = Modifier.weight(1f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.titleMedium,
                color = AppColors.darkInk,
            )
            // Sized to 36dp high and at least 120dp wide, with 16dp after it.
            FollowStreamerStateButton(
                uiState = followState,
                onClick = onFollowClick,
                modifier = Modifier.padding(end = 16.dp).height(36.dp).widthIn(min = 120.dp),
                style = FollowButtonStyle.Default,
            )
        }
    }
}
