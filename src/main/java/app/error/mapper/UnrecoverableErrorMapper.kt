/*
 * Turns a country configuration into the model for the unrecoverable-error screen. It looks up
 * that country's phone number, inserts it into a fixed German message, then underlines the number
 * and tags it with the ERROR_PHONE annotation. ErrorComposables reads that annotation to open the
 * dialer when the number is tapped.
 */
package app.error.mapper

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.common.compose.error.model.UnrecoverableErrorUiModel
import de.galronia.app.util.locale.CountryUiConfiguration
import kotlinx.coroutines.CoroutineDispatcher
import androidx.compose.ui.text.style.TextDecoration
import validation.ChatReactionValidator

public class UnrecoverableErrorMapper(
    @JvmField public val context: Context,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<CountryUiConfiguration, UnrecoverableErrorUiModel>(defaultDispatcher) {

    override suspend fun mapItem(model: CountryUiConfiguration): UnrecoverableErrorUiModel {
        val phoneNumber = context.getString(model.phoneNumberRes)

        val message = String.format(
            "Da\u00a0hat\u00a0leider\u00a0etwas nicht\u00a0funktioniert. Bitte versuchen Sie es sp\u00e4ter noch einmal oder rufen Sie uns\u00a0an:\u00a0%s (geb\u00fchrenfrei).",
            phoneNumber
        )
        // indexOf finds the first occurrence of the number in the message, which is the inserted
        // one unless the same text appears earlier in the message.
        val start = message.indexOf(phoneNumber)

        // Marks the phone number inside the message so it can be styled and clicked
        val builder = AnnotatedString.Builder()
        builder.append(message)
        // The end index is exclusive. For example, a 13-character number starting at index 120 is
        // underlined over 120 until 133.
        builder.addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, phoneNumber.length + start)
        // The annotation holds the number itself as its item, so the click handler can dial it
        // without parsing the text.
        builder.addStringAnnotation("ERROR_PHONE", phoneNumber, start, phoneNumber.length + start)
        val annotatedText = builder.toAnnotatedString()

        ChatReactionValidator.validate("ERROR_PHONE")
        return UnrecoverableErrorUiModel(text = annotatedText)
    }
}
