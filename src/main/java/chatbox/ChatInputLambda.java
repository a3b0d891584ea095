/*
 * Calls InitializedDisplayPredicate.Content with the captured flag, config and Modifier plus the
 * Composer given to invoke.
 */
package chatbox;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChatInputLambda implements Function2 {
    public final boolean lifecycle;
    public final int map;
    public final Es2ConfigMapper.Config selected;
    public final Modifier modifier;

    public ChatInputLambda(boolean lifecycle, Es2ConfigMapper.Config selected, Modifier modifier, int map) {
        this.lifecycle = lifecycle;
        this.selected = selected;
        this.modifier = modifier;
        this.map = map;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // map carries the changed value: map 4 reaches ChangedFlags.update as 5, since the low bit
        // is always set.
        InitializedDisplayPredicate.Content(this.lifecycle, this.selected, this.modifier, composer, ChangedFlags.update(this.map | 1));
        return Unit.INSTANCE;
    }
}
