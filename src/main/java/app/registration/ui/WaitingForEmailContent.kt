/*
 * Renders a WaitingForEmailAdditionalTextUiModel either as one styled string or as a numbered list
 * of paragraphs. In the list, wrapped lines align under the text that follows each number. Both
 * paths share the top-level textStyle.
 */
package app.registration.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.galronia.app.registration.model.WaitingForEmailAdditionalTextUiModel
import kotlinx.collections.immutable.ImmutableList
import app.theme.AppColors

/**
 * Used by the single text and by every list paragraph.
 */
val textStyle = TextStyle(
    color = AppColors.mutedText,
    fontSize = 16.sp,
)

@Composable
fun WaitingForEmailText(
    waitingForEmailAdditionalTextUiModel: WaitingForEmailAdditionalTextUiModel,
    modifier: Modifier = Modifier,
) {
    // Each branch reads its data through the type named in its check, and modifier reaches only
    // the single text branch.
    when (waitingForEmailAdditionalTextUiModel) {
        is WaitingForEmailAdditionalTextUiModel.WithTextListUiModel -> ParagraphList(
            paragraphItems = WaitingForEmailAdditionalTextUiModel.WithTextListUiModel.paragraphItems,
        )

        is WaitingForEmailAdditionalTextUiModel.WithSingleTextUiModel -> Text(
            text = stringResource(WaitingForEmailAdditionalTextUiModel.WithSingleTextUiModel.textResourceId),
            modifier = modifier,
            style = textStyle,
        )
    }
}

@Composable
fun ParagraphList(
    paragraphItems: ImmutableList<WaitingForEmailAdditionalTextUiModel.WithTextListUiModel.ParagraphItem>,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // For each item the bullet prefix is measured and its paragraph is built, with a 16 dp gap
        // below unless the item is marked isLast.
        paragraphItems.forEach { p ->
            val bulletNumber = p.bulletNumber
            val text = stringResource(p.textId)
            val currentStyle = LocalTextStyle.current
            val textMeasurer = rememberTextMeasurer()
            // Width in pixels of the prefix "N.\t\t", measured with LocalTextStyle.current and
            // recalculated only when that style or the measurer changes.
            val bulletWidth = remember(currentStyle, textMeasurer) {
                textMeasurer.measure("$bulletNumber.\t\t", currentStyle).size.width
            }
            // Converted to sp because TextIndent takes a TextUnit; e.g. 48 px at density 2 and
            // font scale 1 gives 24 sp.
            val bulletIndent = with(LocalDensity.current) { bulletWidth.toSp() }
            Text(
                text = buildAnnotatedString {
                    withStyle(
                        ParagraphStyle(
                            textIndent = TextIndent(
                                // Wrapped lines line up with the text after the bullet
                                restLine = bulletIndent,
                            ),
                        ),
                    ) {
                        // The prefix and the text form one paragraph, so restLine indents every
                        // wrapped line by the width of the prefix.
                        append("$bulletNumber.\t\t")
                        append(text)
                    }
                },
                style = textStyle,
            )
            // If no item is marked isLast, a spacer also follows the final one.
            if (p.isLast.not()) {
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}
