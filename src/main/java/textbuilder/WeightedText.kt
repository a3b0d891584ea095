package textbuilder

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

/** The text in one font weight (used by the voucher label mappers). */
fun buildWeightedText(text: String, fontWeightHolder: FontWeight): AnnotatedString =
    buildAnnotatedString { withStyle(SpanStyle(fontWeight = fontWeightHolder)) { append(text) } }
