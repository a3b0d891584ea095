/*
 * Builds a profile header row in which a round avatar image sits over an endlessly pulsing circle,
 * beside two single-line texts for the show name and, in bold, the streamer name. Clicking the
 * avatar or the streamer name calls the same onProfileClicked callback, while the show name is not
 * clickable. PulsingIndicator drives both its scale and its fading color from one infinite
 * transition, so the two effects stay in step.
 */
@file:JvmName("ProfileHeaderKt")

package app.compose.ui

import android.util.Log
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.R
import app.compose.ui.theme.PulsingIndicatorColor
import coil.compose.AsyncImage

@Composable
fun AvatarImage(
    imageUrl: String,
    modifier: Modifier,
    contentDescription: String,
) =
    // The pulsing indicator sits behind the round avatar image.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Drawn first so it lies under the image at the same 32dp size; with the default scale of
        // 1.2 it grows to 38.4dp, so a ring of about 3.2dp on each side shows around the avatar.
        PulsingIndicator(modifier = Modifier.size(32.dp))
        // If loading fails, the placeholder drawable is shown and a warning with the URL is
        // logged.
        AsyncImage(
            model = imageUrl, contentDescription = contentDescription,
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape), error = painterResource(R.drawable.ic_profile_placeholder),
            onError = { Log.w("AvatarImage", "Could not load image: $imageUrl") }
        )
    }

@Composable
fun PulsingIndicator(
    modifier: Modifier = Modifier,
    scale: Float = 1.2f,
    color: Color = PulsingIndicatorColor,
    durationMillis: Int = 1000,
    content: @Composable () -> Unit = {}
) {
    // Both animations below share this transition and use the same durationMillis, so each scale
    // cycle matches one color cycle.
    val infiniteTransition = rememberInfiniteTransition(label = "")

    // Each cycle eases from 1f up to scale (1.2f by default, over 1000 ms), then jumps straight
    // back to 1f because of RepeatMode.Restart.
    val animatedScale = infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = scale,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis),
            repeatMode = RepeatMode.Restart
        ),
        label = ""
    )

    // Fades from the given color to the same color at alpha 0.05, then snaps back to full color at
    // the start of the next cycle.
    val animatedColor = infiniteTransition.animateColor(
        initialValue = color,
        targetValue = color.copy(alpha = 0.05f),
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis),
            repeatMode = RepeatMode.Restart
        )
    )

    // Scale comes before clip and background, so the drawn circle itself grows; scale does not
    // change layout size, so the pulse spills past the bounds without moving neighbours.
    Box(
        modifier = modifier
            .scale(animatedScale.value)
            .clip(CircleShape)
            .background(animatedColor.value)
    ) {
        // The content is inside the scaled box, so it pulses along with the circle; by default it
        // is empty.
        content()
    }
}

@Composable
fun ShowAndStreamerNames(
    showName: String,
    streamerName: String,
    modifier: Modifier = Modifier,
    onProfileClicked: () -> Unit
) =
    Column(verticalArrangement = Arrangement.Center) {
        // The show name takes no modifier and no click handler.
        Text(
            text = showName,
            color = Color.White,
            fontSize = 12.sp,
            lineHeight = 1.7.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The caller's modifier goes only to this text, not to the Column, so the click area is
        // just the streamer name.
        Text(
            text = streamerName,
            modifier = modifier.clickable(onClick = onProfileClicked),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            fontSize = 12.sp,
            lineHeight = 1.7.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

@Composable
fun ProfileHeader(
    imageUrl: String,
    showName: String,
    streamerName: String,
    modifier: Modifier = Modifier,
    avatarDescription: String = "",
    onProfileClicked: () -> Unit,
) {
    Row(modifier = modifier,
        verticalAlignment = Alignment.CenterVertically) {

        // Padding comes before clickable, so the end padding lies outside the avatar's click area.
        AvatarImage(
            imageUrl = imageUrl,
            modifier = Modifier
                .padding(end = dimensionResource(R.dimen.profile_header_avatar_end_padding))
                .clickable(onClick = onProfileClicked),
            contentDescription = avatarDescription,
        )

        // No modifier is passed, so only the streamer name text is clickable here.
        ShowAndStreamerNames(
            showName = showName,
            streamerName = streamerName,
            onProfileClicked = onProfileClicked
        )
    }
}
