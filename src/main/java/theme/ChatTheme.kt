package theme

import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Colours of the chat box, drawn over the video of a show. */
object ChatColors {
    val messageBackground = Color(0x66000000)
    val username = Color(0xFFB3B3B3)
    val gradientStart = Color(0xFFE4007C)
    val gradientEnd = Color(0xFF8A2BE2)
    val detailsText = Color.White
    val actionButtonBackground = Color.White
    val InputBackground = Color(0x99000000)
    val InputPlaceholder = Color(0xFF9E9E9E)
}

/** Spacing of the chat messages. */
class ChatDimensions(
    val messageSpacing: Dp = 4.dp,
    val cornerRadius: Dp = 12.dp,
    val iconStartPadding: Dp = 8.dp,
    val messagePadding: Dp = 8.dp,
    val verticalPadding: Dp = 4.dp,
    val usernameEndPadding: Dp = 4.dp,
)

private val DefaultChatDimensions = ChatDimensions()

@Composable
fun chatDimensions(): ChatDimensions = DefaultChatDimensions

/** Spacing and text sizes of the special (voucher) chat messages. */
class ChatDimens(
    val spacingExtraSmall: Dp = 2.dp,
    val spacingSmall: Dp = 4.dp,
    val spacingMedium: Dp = 8.dp,
    val iconSize: Dp = 16.dp,
    val animationWidth: Dp = 40.dp,
    val animationHeight: Dp = 24.dp,
    val textSize: TextUnit = 14.sp,
    val lineHeight: TextUnit = 20.sp,
    val actionTextSize: TextUnit = 12.sp,
    val detailsTextSize: TextUnit = 12.sp,
) {
    companion object {
        val Default = ChatDimens()
    }
}

@Composable
fun chatDimens(): ChatDimens = ChatDimens.Default

/** Icon sizes of the chat, in pixels. */
object ChatSizes {
    class IconSize(val size: Float)

    object Icons {
        val followerBadge = IconSize(size = 36f)
    }
}

/** Theme of the chat input: white text selection over the dark input field. */
@Composable
fun InputTheme(content: @Composable () -> Unit) {
    CompositionLocalProvider(
        LocalTextSelectionColors provides TextSelectionColors(handleColor = Color.White, backgroundColor = Color(0x66FFFFFF)),
        content = content,
    )
}
