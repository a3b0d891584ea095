/*
 * Turns an ActivationMessage into the chat box's activation line, a Join or Follow row whose
 * message is the user's name in bold followed by a localized text. For Join, a missing username
 * becomes the localized guest name, and isGuest records that the name was missing. For Follow,
 * isStreamerFollower is always true and isGuest is always false. Both texts switch to their "with
 * others" strings when the count of other users is above zero. mapItem is the BaseMapper override,
 * run on the dispatcher handed to the constructor.
 */
package activation

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import com.ixbefen.chat.corelib.R
import com.ixbefen.chat.corelib.domain.chat.model.ActivationMessage
import com.ixbefen.chat.corelib.ui.box.composable.activation.model.ActivationLineType
import com.ixbefen.chat.corelib.ui.box.composable.activation.model.ActivationLineUiModel
import com.ixbefen.domain.mapper.BaseMapper
import kotlinx.coroutines.CoroutineDispatcher
import validation.ChatReactionValidator

/**
 * Builds the activation line of the chat box (someone joined the chat or followed the streamer)
 * from the activation message of the chat state.
 */
class ActivationMessageToActivationLineUiModelMapper(
    private val context: Context,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<ActivationMessage, ActivationLineUiModel>(defaultDispatcher) {

    /**
     * The when has one branch per ActivationMessage subtype, and each branch wraps username,
     * userId and id in ChatReactionValidator.
     */
    override suspend fun mapItem(item: ActivationMessage): ActivationLineUiModel = when (item) {
        is ActivationMessage.Join -> {
            // The fallback name is both shown and wrapped as username, so isGuest below must test
            // the original item.username, not name.
            val name = item.username ?: context.getString(R.string.chat_activation_guest)
            ActivationLineUiModel(
                username = ChatReactionValidator(name),
                userId = ChatReactionValidator(item.userId),
                isStreamerFollower = item.isStreamerFollower,
                message = boldName(name, joinedText(item.otherUsersJoinedCount)),
                id = ChatReactionValidator(item.id),
                timestamp = item.timestamp,
                type = ActivationLineType.Join,
                isGuest = item.username == null,
            )
        }

        is ActivationMessage.Follow -> ActivationLineUiModel(
            username = ChatReactionValidator(item.username),
            userId = ChatReactionValidator(item.userId),
            isStreamerFollower = true,
            message = boldName(item.username, followedText(item.streamerName, item.otherUsersFollowedCount)),
            id = ChatReactionValidator(item.id),
            timestamp = item.timestamp,
            type = ActivationLineType.Follow,
            isGuest = false,
        )
    }

    /**
     * With others = 3 the with-others string is formatted with 3; with 0 or a negative count the
     * plain joined string is used.
     */
    private fun joinedText(others: Int): String =
        if (others > 0) context.getString(R.string.chat_activation_joined_with_others, others)
        else context.getString(R.string.chat_activation_joined)

    /**
     * streamerName goes into both strings; others is added only for the with-others string when it
     * is above zero.
     */
    private fun followedText(streamerName: String, others: Int): String =
        if (others > 0) context.getString(R.string.chat_activation_followed_with_others, streamerName, others)
        else context.getString(R.string.chat_activation_followed, streamerName)

    /**
     * With name "Anna" and rest "joined", the result reads "Anna joined" and only "Anna" carries
     * the bold span.
     */
    private fun boldName(name: String, rest: String): AnnotatedString = buildAnnotatedString {
        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(name) }
        // Without this space the bold name and the text would run together.
        append(" ")
        append(rest)
    }
}
