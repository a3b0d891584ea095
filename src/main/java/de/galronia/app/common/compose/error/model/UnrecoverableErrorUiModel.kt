package de.galronia.app.common.compose.error.model

import e1.F_2
import e1.b_2
import p1.h_2
import validation.ChatReactionValidator

public data class UnrecoverableErrorUiModel(
    val text: b_2,
    val tag: ChatReactionValidator = ChatReactionValidator("ERROR_PHONE")
) {

    companion object {
        public val phoneError: UnrecoverableErrorUiModel

        init {
            val contactInfo = "0800 12 345 67"
            // Non-breaking spaces keep "an:" and the number from wrapping apart.
            val baseError =
                "Da\u00A0hat\u00A0leider\u00A0etwas nicht\u00A0funktioniert. Bitte versuchen Sie es später noch einmal oder rufen Sie uns\u00A0an:\u00A0$contactInfo (gebührenfrei)."
            // contactInfo is interpolated into baseError, so indexOf always finds it and the span
            // never starts at -1.
            val startIdx = baseError.indexOf(contactInfo)
            val endIdx = startIdx + contactInfo.length
            val builder = b_2.b_3()
            builder.d(baseError)
            // Underline the phone number and annotate it with the error tag
            builder.b(
                F_2(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, h_2.c, null, 61439),
                startIdx,
                endIdx
            )
            builder.a("ERROR_PHONE", startIdx, endIdx, contactInfo)
            phoneError = UnrecoverableErrorUiModel(text = builder.j())
        }
    }
}
