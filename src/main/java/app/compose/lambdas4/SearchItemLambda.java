/*
 * Replays one fixed LoadImage call with the captured text, color, style and modifier each time
 * Compose invokes it with a Composer and a boxed Integer; there is no kind switch.
 */
package app.compose.lambdas4;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SearchItemLambda implements Function2 {
    public final String text;
    public final int color;
    public final int style;
    public final Modifier modifier;
    public final int flags;

    public SearchItemLambda(String text, int color, int style, Modifier modifier, int changed, int flags) {
        this.text = text;
        this.color = color;
        this.style = style;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The changed value is rebuilt from the constant 1 and flags goes as the trailing
        // argument, so the incoming integer has no effect on the call.
        int q = ChangedFlags.update(1);
        SearchSuggestionComposables.LoadImage(this.text, this.color, this.style, this.modifier, composer, q, this.flags);
        unit = Unit.INSTANCE;
        return unit;
    }
}
