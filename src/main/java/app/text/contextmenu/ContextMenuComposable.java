/*
 * Captures a context menu state, a display state, a dismiss callback and flags, and on invoke
 * hands them with the received Composer to b_2.c. The flags passed on are the stored ones with bit
 * 0 set, run through ChangedFlags.update, so stored 0 becomes 1 and stored 8 becomes 9. The second
 * argument is only unboxed, and a null there throws.
 */
package app.text.contextmenu;

import androidx.compose.foundation.text.contextmenu.internal.b_2;
import androidx.compose.runtime.Composer;

import app.compose.lambda4.ContextMenuDisplayState;
import app.geometry.ChangedFlags;
import app.text.contextmenu.model.ContextMenuState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContextMenuComposable implements Function2 {
    public final ContextMenuState menu;
    public final ContextMenuDisplayState state;
    public final Function0 onDismiss;
    public final int flags;

    public ContextMenuComposable(ContextMenuState menu, ContextMenuDisplayState state, Function0 onDismiss, int flags) {
        this.menu = menu;
        this.state = state;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerArg = (Composer) composer;
        ((Integer) changed).intValue();
        int flags = ChangedFlags.update(this.flags | 1);
        b_2.c(menu, state, onDismiss, composerArg, flags);
        return Unit.INSTANCE;
    }
}
