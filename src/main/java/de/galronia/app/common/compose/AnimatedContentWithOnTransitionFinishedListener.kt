/*
 * Wraps AnimatedContent so that callers learn when a content change has finished animating. The
 * default transition scales the incoming content down from 1.2 while fading it in, and fades the
 * outgoing content out. Each of these runs for 3200 ms after a 2000 ms delay. Every content slot
 * passes its own enter/exit transition to onStateTransitionFinished, which watches that transition
 * and calls back when it stops running. During a switch, both the outgoing and the incoming slot
 * run this watcher.
 */
package de.galronia.app.common.compose

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterExitState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.filter

@Composable
fun AnimatedContentWithTransitionListener(
    targetState: Int?,
    modifier: Modifier = Modifier,
    transitionSpec: ContentTransform = (
        scaleIn(tween(3200, 2000, LinearOutSlowInEasing), initialScale = 1.2f) +
            fadeIn(tween(3200, 2000, LinearOutSlowInEasing))
        ) togetherWith fadeOut(tween(3200, 2000, FastOutSlowInEasing)),
    contentAlignment: Alignment = Alignment.TopStart,
    contentKey: (Int?) -> Any? = { it },
    onStateTransitionFinished: () -> Unit,
    content: @Composable (Int?) -> Unit
) {

    AnimatedContent(
        targetState = targetState,
        modifier = modifier,
        transitionSpec = { transitionSpec },
        contentAlignment = contentAlignment,
        contentKey = contentKey,
        content = { state ->
            onStateTransitionFinished(transition, onStateTransitionFinished)
            content(state)
        }
    )
}

// Invokes onFinished once the transition has settled after a state change.
@Composable
fun onStateTransitionFinished(transition: Transition<EnterExitState>, onFinished: () -> Unit) {
    // The keys restart the effect whenever the slot's enter/exit state pair changes, cancelling
    // the previous collection.
    LaunchedEffect(transition.currentState, transition.targetState) {
        // snapshotFlow emits the current value at start and on each change, so the callback fires
        // at once if the transition is already idle, and again each time it turns idle.
        snapshotFlow { !transition.isRunning }.filter { it }.collect { onFinished() }
    }
}
