/*
 * Acts as a Compose content callback that takes a Composer and an Integer. It replays a stored
 * call to PlaceholderKt.animatedPlaceholder with the modifier, color, width, height and flag
 * values captured at construction.
 */
package app.compose.lambdas3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

/**
 * Compose content callback that forwards the captured arguments to the animated placeholder.
 */
public final class ComposeCallLambda implements Function2 {
    public final Modifier modifier;
    public final long color;
    public final float width;
    public final float height;
    public final int changedFlags;
    public final int flags;

    public ComposeCallLambda(
            Modifier modifier,
            long color,
            float width,
            float height,
            int changedFlags,
            int flags
    ) {
        this.modifier = modifier;
        this.color = color;
        this.width = width;
        this.height = height;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Sets the lowest bit of the captured changed flags before passing them through
        // ChangedFlags.update, so a captured 4 goes in as 5. The second flag value is handed on
        // unchanged.
        int modifiedFlags = ChangedFlags.update(changedFlags | 1);
        PlaceholderKt.animatedPlaceholder(
                modifier, color, width, height, composer, modifiedFlags, flags
        );
        return Unit.INSTANCE;
    }
}
