/*
 * Renders the labels and countdown of a stream teaser from its UI model. For a Shown model,
 * streamTeaserCountdown stacks two labels beside a Countdown that reports completion through the
 * caller's callback. For a Hidden model, it hands the same labels to labelRow, which puts them
 * side by side. Every label is uppercased with Locale.ROOT and uses labelTextStyle.
 */
@file:JvmName("StreamTeaserKt2")

package app.compose.lambdas3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import de.galronia.app.zenvivel.show.upcoming.compose.Countdown
import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserCountdownUiModel
import java.util.Locale

val labelTextStyle = TextStyle(
    fontSize = 16.sp,
    fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
    letterSpacing = 0.sp,
    lineHeight = 14.sp,
)

/**
 * Places the two labels at opposite ends of a full-width row: beginInLabel on the left in the
 * label colour, startInLabel on the right in white.
 */
@Composable
fun labelRow(
    startInLabel: String,
    beginInLabel: String,
    modifier: Modifier
) = Row(
    modifier = modifier.fillMaxWidth(1f),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically
) {
    // Locale.ROOT keeps uppercasing independent of the device locale, so, for example, a lowercase
    // i is not turned into a dotted capital under Turkish rules.
    Text(
        text = beginInLabel.uppercase(Locale.ROOT),
        color = AppColors.label,
        style = labelTextStyle
    )
    Text(
        text = startInLabel.uppercase(Locale.ROOT),
        color = AppColors.white,
        style = labelTextStyle
    )
}

@Composable
internal fun streamTeaserCountdown(
    streamTeaserCountdownUiModel: StreamTeaserCountdownUiModel,
    onCountdownCompleted: () -> Unit,
    modifier: Modifier
) {
    when (streamTeaserCountdownUiModel) {
        is StreamTeaserCountdownUiModel.Shown -> {
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the label column take whatever width the Countdown leaves.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = streamTeaserCountdownUiModel.startDateTimeLabel.uppercase(Locale.ROOT),
                        color = AppColors.label,
                        style = labelTextStyle
                    )
                    Text(
                        text = streamTeaserCountdownUiModel.beginInLabel.uppercase(Locale.ROOT),
                        color = AppColors.white,
                        style = labelTextStyle
                    )
                }
                // The completion callback is only wired up in the Shown case, because Hidden
                // renders no countdown.
                Countdown(
                    startTime = streamTeaserCountdownUiModel.startInDuration,
                    onCountdownCompleted = onCountdownCompleted,
                    color = AppColors.white
                )
            }
        }

        is StreamTeaserCountdownUiModel.Hidden -> {
            // The start date label is passed as startInLabel, so here it appears on the right in
            // white, whereas in Shown it sits on top in the label colour.
            labelRow(
                startInLabel = streamTeaserCountdownUiModel.startDateTimeLabel,
                beginInLabel = streamTeaserCountdownUiModel.beginInLabel,
                modifier = modifier
            )
        }
    }
}
