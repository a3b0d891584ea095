/*
 * Builds one fixed German error message and exposes it as the companion's phoneError. The phone
 * number inside the message is underlined and carries a string annotation whose tag is the same
 * literal that builds the model's default tag.
 */
package de.galronia.app.common.compose.error.model

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import validation.ChatReactionValidator

public data class UnrecoverableErrorUiModel(
    val text: AnnotatedString,
    val tag: ChatReactionValidator = ChatReactionValidator("ERROR_PHONE")
) {

    companion object {
        public val phoneError: UnrecoverableErrorUiModel

        init {
            val contactInfo = "0800 12 345 67"
            val baseError =
                "Da\u00A0hat\u00A0leider\u00A0etwas nicht\u00A0funktioniert. Bitte versuchen Sie es später noch einmal oder rufen Sie uns\u00A0an:\u00A0$contactInfo (gebührenfrei)."
            // The number is interpolated into baseError, so indexOf always finds it. The offsets
            // are valid because baseError is the builder's only text, and endIdx is exclusive, 14
            // characters past startIdx.
            val startIdx = baseError.indexOf(contactInfo)
            val endIdx = startIdx + contactInfo.length
            val builder = AnnotatedString.Builder()
            builder.append(baseError)
            // Underline the phone number and annotate it with the error tag
            builder.addStyle(
                SpanStyle(textDecoration = TextDecoration.Underline),
                startIdx,
                endIdx
            )
            builder.addStringAnnotation("ERROR_PHONE", contactInfo, startIdx, endIdx)
            phoneError = UnrecoverableErrorUiModel(text = builder.toAnnotatedString())
        }
    }
}
