/*
 * Function2 that stores the arguments for FiltersScreenKt.FiltersFooter and calls it on invoke
 * with the Composer taken from its first argument. The constructor takes the two flag ints first
 * and the enabled flag last.
 */
package app.ui.filter;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import de.galronia.app.search.filter.compose.FiltersScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FilterTextLambda implements Function2 {
    public final boolean enabled;
    public final Function1 onValueChange;
    public final Modifier modifier;
    public final String text;
    public final int changedFlags;
    public final int defaultFlags;

    public FilterTextLambda(int changedFlags, int defaultFlags, Modifier modifier, String text, Function1 onValueChange, boolean enabled) {
        this.enabled = enabled;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.text = text;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only changedFlags gets bit 1 set, so 48 becomes 49 before updateChangedFlags, while
        // defaultFlags is passed on unchanged.
        int flags = ChangedFlags.updateChangedFlags(this.changedFlags | 1);
        // FiltersFooter takes the flags first and the Composer third, so a change to its parameter
        // order has to be mirrored here.
        FiltersScreenKt.FiltersFooter(flags, this.defaultFlags, (Composer) obj, this.modifier, this.text, this.onValueChange, this.enabled);
        return Unit.INSTANCE;
    }
}
