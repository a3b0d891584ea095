package de.galronia.app.zenvivel.show.upcoming.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import de.galronia.app.common.compose.config.startAnimation

/**
 * Suspend-Funktion für die Verwaltung der Animation des Bildes basierend auf der Sichtbarkeit.
 *
 * @param isVisible Boolescher Zustand, der die Sichtbarkeit des Bildes steuert.
 * @param animatableState Der aktuelle Animationszustand.
 * @param animationDirection Die Richtung der Skalierung.
 * @param scaleMax Maximale Skalierung für den Animationseffekt.
 * @param scaleMin Minimale Skalierung für den Animationseffekt.
 */
internal suspend fun animateUpcomingShowImage(
    isVisible: State<Boolean>,
    animatableState: MutableState<Animatable<Float, AnimationVector1D>>,
    animationDirection: MutableState<ScaleAnimationDirection>,
    scaleMax: Float,
    scaleMin: Float
) {
    // Visibility is read once per call, so the caller must call again to react to later changes.
    if (isVisible.value) {
        // Read once so the same Animatable is used for the whole call.
        val currentAnimatable = animatableState.value

        when (animationDirection.value) {
            // SCALE_DOWN targets scaleMin and SCALE_UP targets scaleMax; the direction state is
            // passed to the action object.
            ScaleAnimationDirection.SCALE_DOWN -> currentAnimatable.startAnimation(scaleMin, ScaleUpAction(animationDirection))
            ScaleAnimationDirection.SCALE_UP   -> currentAnimatable.startAnimation(scaleMax, ScaleDownAction(animationDirection))
        }
    } else {
        // Stoppe alle laufenden Animationen, wenn das Bild nicht sichtbar ist
        animatableState.value.stop()
    }
}
