/*
 * Stores kind, a long value and flags, then on invoke forwards kind and value with the received
 * Composer to b_2.b, using the stored flags with bit 0 set, so stored 4 goes in as 5. Note the
 * constructor order: kind, flags, then value.
 */
package app.text.contextmenu;

import androidx.compose.foundation.text.contextmenu.internal.b_2;
import androidx.compose.runtime.Composer;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LongArgComposableAlt implements Function2 {
    public final int kind;
    public final long value;
    public final int flags;

    public LongArgComposableAlt(int kind, int flags, long value) {
        this.kind = kind;
        this.value = value;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerArg = (Composer) composer;
        ((Integer) changed).intValue();
        int flags = ChangedFlags.update(this.flags | 1);
        b_2.b( kind, value, composerArg, flags);
        return Unit.INSTANCE;
    }
}
