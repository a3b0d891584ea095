package app.support.phone

import e1.F_2
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight

internal object WeightedTextBuilder {
    fun buildWeightedText(stringValue: String, fontWeight: FontWeight): AnnotatedString {
        val builder = AnnotatedString.b_3()
        // Push the weighted style, append the text and pop the style again
        val styleIndex = builder.i(F_2(fontWeight = fontWeight))
        // The finally pops the style even if appending throws, keeping push and pop paired.
        try {
            builder.d(stringValue)
        } finally {
            builder.f(styleIndex)
        }
        return builder.j()
    }
}
