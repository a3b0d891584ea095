/*
 * Holds a kind, a long value and flags. When invoked with a Composer, it passes kind and value to
 * b_2.b along with the flags after setting bit 0, so stored 2 goes in as 3. The constructor takes
 * flags before value, and the second invoke argument is only unboxed.
 */
package app.text.contextmenu;

import androidx.compose.foundation.text.contextmenu.internal.b_2;
import androidx.compose.runtime.Composer;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LongArgComposable implements Function2 {
    public final int kind;
    public final long value;
    public final int flags;

    public LongArgComposable(int kind, int flags, long value) {
        this.kind = kind;
        this.value = value;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerArg = (Composer) composer;
        ((Integer) changed).intValue();
        int flags = ChangedFlags.update(this.flags | 1);
        b_2.b(kind,  value, composerArg, flags);
        return Unit.INSTANCE;
    }
}
