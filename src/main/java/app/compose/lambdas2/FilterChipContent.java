/*
 * Captures the arguments of one sort option row and replays them into SortSheetKt.sortOptionRow
 * each time the Function2 is invoked with a Composer. The second invoke argument is ignored, and
 * the flag value passed is always ChangedFlags.updateChangedFlags(1).
 */
package app.compose.lambdas2;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FilterChipContent implements Function2 {
    public final String $text;
    public final boolean $payload;
    public final Function1 $onClick;
    public final Modifier $modifier;

    public FilterChipContent(String text, boolean payload, Function1 onClick, Modifier modifier, int changed) {
        this.$text = text;
        this.$payload = payload;
        this.$onClick = onClick;
        this.$modifier = modifier;
    }

    @Override
    public final Object invoke(Object o, Object changed) {
        Composer composer = (Composer) o;
        SortSheetKt.sortOptionRow(this.$text, this.$payload, this.$onClick, this.$modifier, composer, ChangedFlags.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
