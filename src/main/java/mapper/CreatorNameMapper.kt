/*
 * Turns a Creator into a styled AnnotatedString for display. The Context is used only to resolve a
 * string resource, and the dispatcher is handed on to BaseMapper.
 */
package mapper

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.domain.zenvivel.creatorprofile.model.Creator
import kotlinx.coroutines.CoroutineDispatcher

class CreatorNameMapper(
    private val context: Context,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<Creator, AnnotatedString>(defaultDispatcher) {

    override suspend fun mapItem(creator: Creator): AnnotatedString {
        return buildAnnotatedString {
            // Only the creator's name is bold; the space and the resource text appended after this
            // block carry no style.
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append(creator.name)
            }
            append(" ")
            // Resolved through the Context on each call, so the text follows that Context's
            // resources.
            append(context.getString(R.string.show_player_overlay_profile_info))
        }
    }
}
