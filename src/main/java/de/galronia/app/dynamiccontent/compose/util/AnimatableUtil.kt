package de.galronia.app.dynamiccontent.compose.util

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember

/**
 * Returns an alpha animatable that goes from 0 to 1 in 500 ms once it enters the composition.
 */
@Composable
fun launchAlphaAnimatable(): Animatable<Float, AnimationVector1D> {
    // remember keeps one Animatable across recompositions, so the alpha is not reset to 0 on every
    // recomposition.
    val animatable = remember {
        Animatable(0f)
    }
    // A Unit key runs the fade only once per entry into the composition, not again on
    // recomposition.
    LaunchedEffect(Unit){
        animatable.animateTo(1f, tween(500))
    }
    return animatable
}
