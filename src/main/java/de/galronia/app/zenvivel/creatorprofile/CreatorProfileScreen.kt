package de.galronia.app.zenvivel.creatorprofile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.creatorprofile.compose.CreatorProfileHeader
import app.creatorprofile.compose.PlaceholderScreen
import app.creatorprofile.compose.RetryView
import app.theme.AppColors
import de.galronia.app.zenvivel.R
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileEvent
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileUiState

/**
 * The creator profile: a back arrow above the profile header, its shimmer while loading, or a
 * retry view when the profile could not be loaded.
 */
@Composable
fun CreatorProfileScreen(
    uiState: CreatorProfileUiState,
    followUiState: FollowUiState,
    onEvent: (CreatorProfileEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AppColors.white)
            .statusBarsPadding(),
    ) {
        IconButton(onClick = { onEvent(CreatorProfileEvent.BackArrowClicked) }) {
            Icon(
                painter = painterResource(R.drawable.ic_arrow_back),
                contentDescription = null,
                tint = AppColors.darkInk,
            )
        }
        when (uiState) {
            is CreatorProfileUiState.Complete -> CreatorProfileHeader(
                creatorProfileUiState = uiState,
                followUiState = followUiState,
                onFollowClicked = { onEvent(CreatorProfileEvent.Follow(followUiState)) },
                onShareCreatorProfileClicked = { onEvent(CreatorProfileEvent.ShareCreator(it)) },
                hidden = false,
                modifier = Modifier,
            )
            is CreatorProfileUiState.Loading -> PlaceholderScreen()
            is CreatorProfileUiState.Error -> RetryView(
                onRetryButtonClicked = { onEvent(CreatorProfileEvent.ReloadCreatorProfile) },
                modifier = Modifier,
            )
        }
    }
}
