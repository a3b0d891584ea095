/*
 * Compose lambda that calls SkeletonPlaceholders.skeletonListItem with its stored enabled value
 * and modifier.
 */
package feed.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToggleBadgeLambda implements Function2 {
    public final boolean enabled;
    public final Modifier modifier;
    public final int flags;

    public ToggleBadgeLambda(boolean z, Modifier modifier, int i) {
        this.enabled = z;
        this.modifier = modifier;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The stored flags get bit 0 set before ChangedFlags.update, so flags 2 are passed as 3
        // and flags 3 stay 3.
        int updatedChanged = ChangedFlags.update(flags | 1);
        SkeletonPlaceholders.skeletonListItem(enabled, modifier, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
