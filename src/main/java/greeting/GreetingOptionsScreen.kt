/*
 * Shows greeting options as one horizontally scrolling row and chooses each item's look from its
 * variant: a prompt becomes plain text, a greeting becomes a chip, and close becomes a round icon
 * button. Greetings and close report taps through the single callback, which receives the option
 * itself, while prompts take no taps. The caller's modifier styles only the row, and each item
 * builds its own modifier from scratch.
 */
package greeting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import chip.GreetingChip
import com.ixbefen.chat.corelib.ui.box.composable.greeting.model.GreetingOption
import kotlinx.collections.immutable.ImmutableList
import app.theme.AppColors
import theme.appDimens

/** View for greeting options */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun GreetingOptions(
    greetingOptions: ImmutableList<GreetingOption>,
    onGreetingOptionClicked: (GreetingOption) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Int form of RoundedCornerShape is a percentage, so the corners round by 8 percent of the
    // row's shorter side rather than by a fixed size.
    LazyRow(
        modifier =
            modifier
                .background(AppColors.greetingBackground, shape = RoundedCornerShape(8)),
        contentPadding = PaddingValues(
            horizontal = appDimens().paddingMedium,
            vertical = appDimens().paddingSmall,
        ),
        horizontalArrangement = Arrangement.spacedBy(appDimens().paddingSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // No keys are given, so each item is tracked by its position in the list.
        items(greetingOptions) { greetingOption ->
            when (greetingOption) {
                is GreetingOption.WithText.Prompt -> {
                    // There is no click handler here, so tapping a prompt does nothing, and its
                    // white colour is fixed rather than taken from the theme like the chip text.
                    Text(
                        text = greetingOption.value.value,
                        color = Color.White,
                        fontWeight = FontWeight(400),
                    )
                }
                is GreetingOption.WithText.Greeting -> {
                    // sizeIn sets only a floor, so a chip is at least chipMinHeight tall but can
                    // grow when its text needs more room.
                    val chipModifier =
                        Modifier.sizeIn(
                            minHeight = appDimens().chipMinHeight,
                        )

                    val chipColors =
                        ChipDefaults.chipColors(
                            backgroundColor = AppColors.chipBackground,
                        )

                    // The lambda captures this item's option, so the callback receives exactly the
                    // greeting that was tapped.
                    GreetingChip(
                        onClick = {
                            onGreetingOptionClicked(greetingOption)
                        },
                        modifier = chipModifier,
                        colors = chipColors,
                    ) {
                        Text(
                            text = greetingOption.value.value,
                            color = AppColors.chipText,
                            fontWeight = FontWeight(400),
                        )
                    }
                }

                GreetingOption.Close -> {
                    // The start padding adds to the row's spacedBy gap, so close sits two
                    // paddingSmall steps from the item before it. Because size, clip and
                    // background come after the padding, only the iconButtonSize circle is
                    // painted, not the padding strip.
                    Box(
                        modifier =
                            Modifier
                                .padding(start = appDimens().paddingSmall)
                                .size(appDimens().iconButtonSize)
                                .clip(CircleShape)
                                .background(
                                    color = AppColors.greetingBackground,
                                ),
                        contentAlignment = Alignment.Center,
                    ) {
                        IconButton(
                            onClick = { onGreetingOptionClicked(greetingOption) },
                        ) {
                            // A null description gives the icon no spoken label of its own.
                            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                        }
                    }
                }
            }
        }
    }
}
