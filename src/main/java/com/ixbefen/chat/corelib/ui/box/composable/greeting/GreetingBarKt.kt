/*
 * Renders a horizontally scrolling bar of greeting options on a rounded background, where each
 * option becomes plain text, a clickable chip or a circular close button. Prompts are display
 * only. Greetings and the close entry report the tapped option back through
 * onGreetingOptionClicked, so the caller decides what each click does. Spacing and sizes come from
 * dimensions() and colours from ChatColors.
 */
package com.ixbefen.chat.corelib.ui.box.composable.greeting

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
import androidx.compose.ui.text.font.FontWeight
import chip.GreetingChip
import com.ixbefen.chat.corelib.ui.box.composable.greeting.model.GreetingOption
import theme.ChatColors
import theme.dimensions
import w0.w_2

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun GreetingBar(
    greetingOptions: sq.b_2<GreetingOption>,
    onGreetingOptionClicked: (GreetingOption) -> Unit,
    modifier: Modifier = Modifier,
) {
    // RoundedCornerShape with an Int takes a percentage, so each corner is 8 percent of the
    // shorter side. smallSpacing sets both the vertical content padding and the gap between items,
    // while horizontal padding uses horizontalPadding.
    LazyRow(
        modifier = modifier
            .background(
                color = ChatColors.greetingBarBackground,
                shape = RoundedCornerShape(8),
            ),
        contentPadding = PaddingValues(
            horizontal = dimensions().horizontalPadding,
            vertical = dimensions().smallSpacing,
        ),
        horizontalArrangement = Arrangement.spacedBy(
            dimensions().smallSpacing,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each option becomes one item. The branch is picked by the option's type, and Close is
        // matched by equality rather than by a type check.
        items(greetingOptions) { option ->
            when (option) {
                is GreetingOption.WithText.Prompt -> {
                    // A prompt has no click handler, so tapping it does nothing, and its colour is
                    // w_2.e rather than a ChatColors entry.
                    Text(
                        text = option.value.value,
                        color = w_2.e,
                        fontWeight = FontWeight(400),
                    )
                }
                is GreetingOption.WithText.Greeting -> {
                    // Greeting chips pass the option itself to the callback and are at least
                    // chipMinHeight tall, even for short labels.
                    GreetingChip(
                        onClick = { onGreetingOptionClicked(option) },
                        modifier = Modifier
                            .sizeIn(
                                minHeight = dimensions().chipMinHeight,
                            ),
                        colors = ChipDefaults.chipColors(
                            backgroundColor = ChatColors.greetingChipBackground,
                        ),
                    ) {
                        Text(
                            text = option.value.value,
                            color = ChatColors.greetingChipText,
                            fontWeight = FontWeight(400),
                        )
                    }
                }
                GreetingOption.Close -> {
                    // Padding comes before size and clip, so the start gap sits outside the
                    // circle. The circle itself is closeButtonSize across and filled with the
                    // bar's own background colour.
                    Box(
                        modifier = Modifier
                            .padding(
                                start = dimensions().smallSpacing,
                            )
                            .size(dimensions().closeButtonSize)
                            .clip(CircleShape)
                            .background(ChatColors.greetingBarBackground),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Clicking reports Close through the same callback as greetings, so the
                        // caller tells them apart by the option passed.
                        IconButton(
                            onClick = { onGreetingOptionClicked(option) },
                        ) {
                            Icon(
                                imageVector = Icons.Default.Close,
                                contentDescription = null,
                            )
                        }
                    }
                }
            }
        }
    }
}
