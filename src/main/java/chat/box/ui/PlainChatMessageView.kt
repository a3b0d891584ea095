/*
 * Renders one plain chat message as a rounded, colored column: a row with an optional follower
 * badge and a clickable username, then the bold message text. The column aligns its children to
 * the end for the local user's own messages and to the start otherwise. Tapping the username
 * passes the message's user id to the caller with a false flag. A UsernameClickHandler given that
 * flag turns the tap into a UsernameClicked event.
 */
package chat.box.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ixbefen.chat.corelib.R
import com.ixbefen.chat.corelib.ui.box.model.ChatMessageUiModel
import theme.ChatColors
import theme.ChatSizes
import theme.chatDimensions
import validation.ChatReactionValidator

/**
 * Component that renders a generic chat message in plain (vanilla) style.
 *
 * Internal to chat logic.
 */
@Composable
internal fun PlainChatMessage(
    plainChatMessageUiModel: ChatMessageUiModel.Plain,
    onUsernameClicked: (ChatReactionValidator, wasHandled: Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val backgroundColor = ChatColors.messageBackground

    Column(
        modifier = modifier.background(
            color = backgroundColor,
            shape = RoundedCornerShape(chatDimensions().cornerRadius),
        ),
        horizontalAlignment = if (plainChatMessageUiModel.isLocalUserMessage) Alignment.End else Alignment.Start,
    ) {
        // Username row, with an optional follower badge
        Row {
            // The badge is drawn only for followers; otherwise the username starts the row.
            if (plainChatMessageUiModel.isStreamerFollower) {
                // The badge size is held in pixels and converted to dp with the current screen
                // density.
                Icon(
                    painter = painterResource(R.drawable.ic_streamer_profile_add),
                    contentDescription = null,
                    modifier = Modifier
                        .size(with(LocalDensity.current) { ChatSizes.Icons.followerBadge.size.toDp() })
                        .align(Alignment.CenterVertically)
                        .padding(start = chatDimensions().iconStartPadding),
                    tint = Color.White,
                )
            }

            // Only the username text is clickable, not the row or the whole message.
            Text(
                text = plainChatMessageUiModel.username.value,
                modifier = Modifier
                    .padding(
                        start = chatDimensions().messagePadding,
                        top = chatDimensions().verticalPadding,
                        end = chatDimensions().usernameEndPadding,
                        bottom = chatDimensions().verticalPadding,
                    )
                    .clickable {
                        // false marks this as a main-message username tap rather than a reply
                        // username tap.
                        onUsernameClicked(plainChatMessageUiModel.userId, false)
                    },
                color = ChatColors.username
            )
        }

        // Start padding is zero, so the horizontal placement comes from the column alignment.
        Text(
            text = plainChatMessageUiModel.content,
            modifier = Modifier.padding(
                start = 0.dp,
                top = chatDimensions().verticalPadding,
                end = chatDimensions().messagePadding,
                bottom = chatDimensions().verticalPadding,
            ),
            color = Color.White,
            fontWeight = FontWeight.Bold
        )
    }
}
