/*
 * Compose lambda holding a modifier, a one-argument content function and a changed-flags value,
 * and passing all three to one of two feed composables chosen by mode.
 */
package feed.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DualContentLambda implements Function2 {
    public final int mode;
    public final Modifier modifier;
    public final Function1 content;
    public final int flags;

    /**
     * The first int is stored as flags and the second as mode, the reverse of the field order.
     */
    public DualContentLambda(int i, int i2, Modifier modifier, Function1 function1) {
        this.mode = i2;
        this.modifier = modifier;
        this.content = function1;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // mode 0 renders the navigation links, any other mode the empty state
        switch (mode) {
            case 0:
                // Bit 0 is set before ChangedFlags.update, so stored flags 6 are passed as 7 and
                // flags 1 stay 1.
                FeedNavigationLinks.NavigationLinks(ChangedFlags.update(flags | 1),
                        composer, modifier, content);
                return Unit.INSTANCE;
            default:
                StreamsFeedContentKt.EmptyState(ChangedFlags.update(flags | 1), composer,
                        modifier, content);
                return Unit.INSTANCE;
        }
    }
}
