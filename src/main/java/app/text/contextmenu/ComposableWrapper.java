/*
 * Holds a modifier, a composable content lambda and flags. When invoked with a Composer, it
 * forwards them to FloatCallback.Content with bit 0 of the flags set, so stored 2 goes in as 3.
 * The second argument is only cast to Integer, and its value is ignored.
 */
package app.text.contextmenu;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapper implements Function2 {
    public final Modifier modifier;
    public final ComposableLambdaImpl content;
    public final int flags;

    public ComposableWrapper(Modifier modifier, ComposableLambdaImpl content, int flags) {
        this.modifier = modifier;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer a = (Composer) composer;
        ((Integer) changed).getClass();
        FloatCallback.Content(this.modifier, content, a, ChangedFlags.update(this.flags | 1));
        return Unit.INSTANCE;
    }
}
