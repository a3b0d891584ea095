/*
 * Calls InitializedDisplayPredicate.Overlay with five captured values and the Composer passed to
 * invoke.
 */
package chatbox;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChatBoxOverlayLambda implements Function2 {
    public final Function0 onShow;
    public final boolean enabled;
    public final Function1 selected;
    public final Modifier values;
    public final Es2ConfigMapper.Config config;

    /**
     * flags is not kept; invoke passes ChangedFlags.update(3073) regardless of the value given
     * here.
     */
    public ChatBoxOverlayLambda(boolean enabled, Function0 onShow, Function1 selected, Modifier values, Es2ConfigMapper.Config config, int flags) {
        this.enabled = enabled;
        this.onShow = onShow;
        this.selected = selected;
        this.values = values;
        this.config = config;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The second argument is cast to Integer and otherwise ignored; a non-Integer fails with
        // ClassCastException before Overlay runs.
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        int changed = ChangedFlags.update(3073);
        InitializedDisplayPredicate.Overlay(this.enabled, this.onShow, this.selected, this.values, this.config, composer, changed);
        return Unit.INSTANCE;
    }
}
