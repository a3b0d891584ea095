/*
 * Shows chat reactions that float up and fade out over a full-size clickable box.
 * FadingReactionBox takes the reaction from the current ChatBoxUiState, measures its own size, and
 * appends a ReactionEntry at the bottom centre whenever the size or the reaction changes. Each
 * entry is drawn by FadingReaction, which drifts it toward a random point near the top while it
 * fades in, pulses in scale and fades out. When that sequence ends, its callback removes the entry
 * from the shared list. ReactionImage draws image reactions, and Text draws text reactions.
 */
package com.ixbefen.chat.corelib.ui.box.composable.reaction

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnit
import com.ixbefen.chat.corelib.ui.box.model.ChatBoxUiState
import com.ixbefen.chat.corelib.ui.box.model.ChatReactionUiModel
import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import chat.reactions.ReactionEntry

@Composable
fun ReactionImage(
    reaction: ChatReactionUiModel.WithImageVector,
    modifier: Modifier = Modifier,
) {
    // The painter is remembered per vector, and the canvas draws it at the vector's own default
    // width and height converted to pixels.
    val painter = rememberVectorPainter(reaction.imageVector)

    Canvas(modifier = modifier) {
        with(painter) {
            draw(
                size = Size(
                    reaction.imageVector.defaultWidth.toPx(),
                    reaction.imageVector.defaultHeight.toPx(),
                )
            )
        }
    }
}

@Composable
fun FadingReaction(
    boxSize: IntSize,
    reactionEntry: ReactionEntry,
    backgroundColor: TextUnit,
    onReactionsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {

    val localDensity = LocalDensity.current
    // The TextUnit is a font size, used here as a pixel padding, or 0 when unspecified. For 24sp
    // at a density of 2 this gives 48px, so the start point moves 24px left and 57px up, because
    // 48 × 1.2 = 57.6 is truncated.
    val backgroundPadding = if (backgroundColor == TextUnit.Unspecified) 0
    else with(localDensity) { backgroundColor.toPx() }.toInt()
    val initialX = IntOffset(
        x = reactionEntry.x - backgroundPadding / 2,
        y = reactionEntry.y - (backgroundPadding * 1.2F).toInt(),
    )

    // Horizontal range around the start position that the reaction may drift to
    val minX = initialX.x - boxSize.width / 2 + boxSize.width / 5
    // Each side lies width/2 − width/5 from the start. For width 1000 and start x 476 this gives
    // 176 to 776, and nextInt picks from 176 to 775.
    val maxX = boxSize.width / 2 + initialX.x - boxSize.width / 5
    val startXEnd = Random.nextInt(minX, maxX)

    // The target y lies in the top tenth of the box. The bound is raised to 1 so that a height
    // under 10 still gives a valid range, which yields 0.
    val startYEnd = with(boxSize.height / 10) {
        Random.nextInt(
            0,
            if (this < 1) 1 else this
        )
    }

    // The remembered Animatables keep their progress across recompositions. The random targets
    // above are drawn again on each recomposition, but the one-shot LaunchedEffect only ever uses
    // the first values.
    val startScale = remember { Animatable(0F) }
    val endScale = remember { Animatable(1.2F) }

    val animateX = remember { Animatable(initialX.x, Int.VectorConverter) }
    val animateY = remember { Animatable(initialX.y, Int.VectorConverter) }
    val alphaColor = remember { Animatable(0F) }

    LaunchedEffect(Unit) {
        launch {
            // Clamps x to the drift range, which always contains the start point because width/2
            // is at least width/5.
            animateX.updateBounds(lowerBound = minX, upperBound = maxX)
            animateX.animateTo(
                targetValue = startXEnd,
                animationSpec = tween(1200),
            )
        }

        launch {
            animateY.animateTo(
                targetValue = startYEnd,
                animationSpec = tween(1200),
            )
        }

        // This runs in sequence beside the 1200 ms drift: fade in (100 ms), grow (100), settle
        // (150), hold (800) and fade out (150), about 1300 ms in total.
        launch {
            alphaColor.animateTo(
                targetValue = 1F,
                animationSpec = tween(100)
            )

            startScale.animateTo(
                targetValue = 1.2F,
                animationSpec = tween(100)
            )

            endScale.animateTo(
                targetValue = 1F,
                animationSpec = tween(150)
            )

            delay(800)

            alphaColor.animateTo(
                targetValue = 0F,
                animationSpec = tween(150)
            )

            // Called only after the fade-out finishes. FadingReactionBox uses it to drop this
            // entry, so the reaction disappears after it becomes invisible.
            onReactionsClick()
        }

    }

    Box(
        modifier = modifier
            .offset { IntOffset(animateX.value, animateY.value) }
            .graphicsLayer {
                // Until endScale settles at 1 the layer uses the larger of the two scales, and
                // afterwards the smaller, which is 1 because startScale ends at 1.2.
                scaleX = if (endScale.value != 1F) max(startScale.value, endScale.value)
                else min(startScale.value, endScale.value)
                scaleY = if (endScale.value != 1F) max(startScale.value, endScale.value)
                else min(startScale.value, endScale.value)
                alpha = alphaColor.value
            },
    ) {
        when (val model = reactionEntry.model) {
            is ChatReactionUiModel.WithImageVector -> {
                ReactionImage(reaction = model)
            }
            is ChatReactionUiModel.WithText -> {
                Text(
                    text = model.content.value,
                    fontSize = model.fontSize,
                )
            }
        }
    }
}

@Composable
fun FadingReactionBox(
    chatBoxUiState: ChatBoxUiState,
    onClicked: () -> Unit,
    onReactionBoxDisposed: () -> Unit,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {

    // Loading and Disconnected states, or a null reaction, end composition here, so no box or
    // effects are set up.
    val reaction = when (chatBoxUiState) {
        is ChatBoxUiState.ChatInputDisplayed -> {
            chatBoxUiState.chatReactionUiModel
        }
        is ChatBoxUiState.Chatting -> {
            chatBoxUiState.chatReactionUiModel
        }
        is ChatBoxUiState.Error -> {
            chatBoxUiState.chatReactionUiModel
        }
        ChatBoxUiState.Loading, ChatBoxUiState.Disconnected -> {
            null
        }
    } ?: return

    val reactionEntries = remember { mutableStateListOf<ReactionEntry>() }

    val boxSize = remember { mutableStateOf(IntSize.Zero) }

    Box(
        modifier = modifier
            .fillMaxSize()
            .onGloballyPositioned { coordinates ->
                boxSize.value = coordinates.size
            }
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClicked,
            ),
    ) {
        // Entries are drawn only after the first measurement, so the random ranges are never built
        // from a zero size.
        boxSize.value.takeIf { it != IntSize.Zero }?.let {
            for (entry in reactionEntries) {
                // Keying by entry ties each entry's remembered animation state to that entry when
                // earlier entries are removed from the list.
                key(entry.key) {
                    // The font size comes from the current reaction, not from each entry's model,
                    // and it is applied to every entry drawn.
                    val emojiBackgroundColor = (reaction as? ChatReactionUiModel.WithText)?.fontSize ?: TextUnit.Unspecified
                    FadingReaction(
                        boxSize = boxSize.value,
                        reactionEntry = entry,
                        backgroundColor = emojiBackgroundColor,
                        onReactionsClick = {
                            reactionEntries.remove(entry)
                        },
                    )
                }
            }
        }
    }


    // Restarts when the measured size or the reaction changes, so a resize also spawns an entry at
    // x = width/2, y = height.
    LaunchedEffect(
        key1 = boxSize.value,
        key2 = reaction,
    ) {
        val size = boxSize.value
        if (size != IntSize.Zero) {
            reactionEntries.add(
                ReactionEntry(
                    model = reaction,
                    x = size.width / 2,
                    y = size.height,
                )
            )
        }
    }

    DisposableEffect(Unit) {
        // Reports disposal when the box leaves composition, including through the early return on
        // a later state.
        onDispose {
            onReactionBoxDisposed()
        }
    }
}
