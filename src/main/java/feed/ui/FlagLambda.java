/*
 * Compose lambda that calls SkeletonPlaceholders.skeletonScreen with the stored enabled value and
 * a changed value derived from the stored flags.
 */
package feed.ui;

import androidx.compose.runtime.Composer;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FlagLambda implements Function2 {
    public final boolean enabled;
    public final int flags;

    /**
     * The int comes first and the boolean second; flags 4 reach ChangedFlags.update as 5.
     */
    public FlagLambda(int i, boolean z) {
        this.enabled = z;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int updatedChanged = ChangedFlags.update(flags | 1);
        SkeletonPlaceholders.skeletonScreen(enabled, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
