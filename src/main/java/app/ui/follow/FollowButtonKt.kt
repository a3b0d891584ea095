/*
 * Renders a follow control that switches among four FollowUiState cases: Loading, Unfollowed,
 * Following and Hidden. FollowStreamerStateButton turns a FollowButtonStyle into a text style,
 * shape, borders, colors and two flags, then hands them to FollowStateContent, which crossfades to
 * the button for the current state. Every visible button goes through FollowActionButton, so they
 * share one fixed 78 by 32 dp size, square corners and 8 dp padding. Of the buttons, only the
 * loading one ignores clicks; Unfollowed and Following both invoke the same onClick, so the caller
 * decides what a click means in each state.
 */
package app.ui.follow

import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.R
import app.theme.AppColors

/**
 * Displays the follow button for the given [FollowUiState].
 */
@Composable
fun FollowStreamerStateButton(
    uiState: FollowUiState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: FollowButtonStyle = FollowButtonStyle.Default,
) {
    // Bold variant of the theme's titleSmall, used for both the follow and followed labels.
    val labelStyle = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Bold)

    // A zero percent corner radius draws the button with square corners.
    val shape = RoundedCornerShape(0)
    val followBoxBorderStroke = BorderStroke(2.dp, AppColors.border)
    val followedBoxBorderStroke = BorderStroke(2.dp, AppColors.border)
    // Follow and followed colors each come from style.buttonColors(), so the style alone decides
    // the palette of both buttons.
    val followButtonColors = style.buttonColors()
    val followedButtonColors = style.buttonColors()
    // Small and ExtraSmall count as compact, and this flag only changes the loading spinner's
    // size.
    val isCompact = style is FollowButtonStyle.Small || style is FollowButtonStyle.ExtraSmall

    FollowStateContent(
        followUiState = uiState,
        onFollowButtonClick = onClick,
        modifier = modifier,
        labelStyle = labelStyle,
        shape = shape,
        followBoxBorderStroke = followBoxBorderStroke,
        followedBoxBorderStroke = followedBoxBorderStroke,
        followButtonColors = followButtonColors,
        followedButtonColors = followedButtonColors,
        isCompact = isCompact,
        hideFollowedIcon = style.hidesFollowedIcon()
    )
}

@Composable
private fun FollowStateContent(
    followUiState: FollowUiState,
    onFollowButtonClick: () -> Unit,
    modifier: Modifier,
    labelStyle: TextStyle,
    shape: RoundedCornerShape,
    followBoxBorderStroke: BorderStroke,
    followedBoxBorderStroke: BorderStroke,
    followButtonColors: ButtonColors,
    followedButtonColors: ButtonColors,
    isCompact: Boolean,
    hideFollowedIcon: Boolean,
) {
    // The whole state object is the crossfade target, so a change from Unfollowed to Loading fades
    // the old button out and the spinner in over 1000 ms. animateContentSize animates any size
    // change over the same 1000 ms, such as shrinking to nothing when the state becomes Hidden.
    Crossfade(
        targetState = followUiState,
        modifier = modifier.animateContentSize(animationSpec = tween(durationMillis = 1000)),
        animationSpec = tween(durationMillis = 1000),
        label = ""
    ) { targetFollowUiState ->
        when (targetFollowUiState) {
            // Loading shows the non-clickable spinner button with the followed border and colors.
            FollowUiState.Loading -> LoadingFollowButton(
                border = followedBoxBorderStroke,
                colors = followedButtonColors,
                shape = shape,
                modifier = modifier,
                isCompact = isCompact
            )

            // Unfollowed shows the follow label and forwards clicks to the caller.
            FollowUiState.Unfollowed -> FollowPlainButton(
                onFollowButtonClick = onFollowButtonClick,
                labelStyle = labelStyle,
                followBoxBorderStroke = followBoxBorderStroke,
                followButtonColors = followButtonColors,
                shape = shape,
                modifier = modifier
            )

            // Following shows the followed label, optionally with a cross icon, and uses the same
            // click callback as the unfollowed button.
            FollowUiState.Following -> FollowedStateButton(
                followedBoxBorderStroke = followedBoxBorderStroke,
                labelStyle = labelStyle,
                followedButtonColors = followedButtonColors,
                shape = shape,
                onFollowButtonClick = onFollowButtonClick,
                modifier = modifier,
                hideFollowedIcon = hideFollowedIcon
            )

            // Hidden renders nothing, so the previous button fades out to empty content.
            FollowUiState.Hidden -> Unit
        }
    }
}

/**
 * Shared base for every state button: a Material3 Button sized 78 by 32 dp, with that size
 * appended after the caller's modifier. None of the three callers pass contentPadding, so each
 * uses the default 8 dp.
 */
@Composable
private fun FollowActionButton(
    colors: ButtonColors,
    onClick: () -> Unit,
    modifier: Modifier,
    shape: RoundedCornerShape,
    border: BorderStroke,
    contentPadding: PaddingValues = PaddingValues(8.dp),
    content: @Composable RowScope.() -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier.size(78.dp, 32.dp),
        shape = shape,
        colors = colors,
        border = border,
        contentPadding = contentPadding,
        content = content
    )
}

@Composable
private fun FollowPlainButton(
    onFollowButtonClick: () -> Unit,
    labelStyle: TextStyle,
    followBoxBorderStroke: BorderStroke,
    followButtonColors: ButtonColors,
    shape: RoundedCornerShape,
    modifier: Modifier
) {
    FollowActionButton(
        colors = followButtonColors,
        onClick = onFollowButtonClick,
        modifier = modifier,
        shape = shape,
        border = followBoxBorderStroke
    ) {
        FollowLabelText(
            labelStyle = labelStyle,
            text = R.string.follow_button_follow_label
        )
    }
}

@Composable
private fun FollowedStateButton(
    followedBoxBorderStroke: BorderStroke,
    labelStyle: TextStyle,
    followedButtonColors: ButtonColors,
    shape: RoundedCornerShape,
    onFollowButtonClick: () -> Unit,
    modifier: Modifier,
    hideFollowedIcon: Boolean
) {
    FollowActionButton(
        colors = followedButtonColors,
        onClick = onFollowButtonClick,
        modifier = modifier,
        shape = shape,
        border = followedBoxBorderStroke
    ) {
        FollowLabelText(
            labelStyle = labelStyle,
            text = R.string.follow_button_followed_label
        )
        // The 4 dp gap keeps the icon from touching the label, and it is added even when the icon
        // is hidden.
        Spacer(Modifier.size(4.dp))
        // hideFollowedIcon comes from style.hidesFollowedIcon().
        if (!hideFollowedIcon) {
            Icon(
                painter = painterResource(R.drawable.ic_cross_white),
                contentDescription = "Followed Button",
                modifier = Modifier.size(16.dp)
            )
        }
    }
}

@Composable
private fun LoadingFollowButton(
    border: BorderStroke,
    colors: ButtonColors,
    shape: RoundedCornerShape,
    modifier: Modifier,
    isCompact: Boolean
) {
    // Clicks are ignored while following or unfollowing is in progress.
    val onClick = remember { {} }
    FollowActionButton(
        colors = colors,
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        border = border
    ) {
        // The infinite transition is created inside the button content, so it lives only while the
        // Loading button is composed and restarts from 0 degrees each time loading begins.
        val spinTransition = rememberInfiniteTransition(label = "Loading spin transition")
        // Rotates linearly from 0 to 360 degrees every 2000 ms, so at 1000 ms the spinner stands
        // at 180 degrees. Each cycle restarts from 0, which looks continuous because 360 and 0
        // degrees are the same angle.
        val rotation = spinTransition.animateFloat(
            initialValue = 0f,
            targetValue = 360f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 2000, easing = LinearEasing)
            ),
            label = "Loading spin animation"
        )
        // Compact styles pin the spinner to 72 by 22 dp. Other styles set only a 72 dp minimum
        // width and let the icon's own height apply.
        val iconModifier = if (isCompact) {
            Modifier.size(72.dp, 22.dp)
        } else {
            Modifier.widthIn(min = 72.dp)
        }
        // rotation.value is read inside the graphicsLayer block, so each frame updates only the
        // layer's rotation instead of recomposing the button.
        Icon(
            painter = painterResource(R.drawable.ic_spinner),
            contentDescription = "Un/Follow In Process",
            modifier = iconModifier.graphicsLayer { rotationZ = rotation.value }
        )
    }
}

/**
 * Takes a string resource id, resolves it with stringResource, and centres the text in the given
 * label style.
 */
@Composable
private fun FollowLabelText(labelStyle: TextStyle, text: Int, modifier: Modifier = Modifier) {
    Text(
        text = stringResource(text),
        modifier = modifier,
        textAlign = TextAlign.Center,
        style = labelStyle
    )
}
