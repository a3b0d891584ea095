/*
 * Replays a call to CategoriesLayoutKt.CategoriesRow with a captured modifier and two captured
 * flag integers. Each invoke casts its first argument to a Composer and passes defaultFlags
 * through unchanged.
 */
package app.categories.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableContentLambda implements Function2 {
    public final int changedFlags;
    public final int defaultFlags;
    public final Modifier modifier;

    public ComposableContentLambda(Modifier modifier, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        // The captured value gets its lowest bit set before ChangedFlags.update. For example, 6
        // becomes 7, and 7 stays 7.
        int flags = ChangedFlags.update(this.changedFlags | 1);
        Modifier modifier = this.modifier;
        int defaultFlags = this.defaultFlags;
        CategoriesLayoutKt.CategoriesRow(modifier, composer, flags, defaultFlags);
        return Unit.INSTANCE;
    }
}
