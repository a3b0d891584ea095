/*
 * Captures the arguments of SheetComponentsKt.htmlBottomSheet, namely title, sheet state, modifier
 * and dismiss callback, and replays the call with whatever Composer invoke receives. The flags
 * passed on are the stored flags with bit 0 set, run through ChangedFlags.update, so stored 0
 * becomes 1 and stored 6 becomes 7. The second argument is only unboxed, so a null there throws
 * before the sheet is shown.
 */
package bottomsheet;

import androidx.compose.material3.o_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FilterContentLambda implements Function2 {
    public final String title;
    public final o_2 sheetState;
    public final Modifier modifier;
    public final Function0 onDismissRequest;
    public final int flags;

    public FilterContentLambda(String title, o_2 sheetState, Modifier modifier, Function0 onDismissRequest, int flags) {
        this.title = title;
        this.sheetState = sheetState;
        this.modifier = modifier;
        this.onDismissRequest = onDismissRequest;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        int lhs = flags;
        int rhs = 1;
        SheetComponentsKt.htmlBottomSheet(this.title, this.sheetState, this.modifier, this.onDismissRequest, composer, ChangedFlags.update(lhs | rhs));
        return Unit.INSTANCE;
    }
}
