/*
 * Restart callback that takes a Composer and an Integer and re-runs ColumnCountContent for the
 * stored column count, passing the stored flags with the lowest bit set through
 * ChangedFlags.updateChangedFlags.
 */
package app.compose.lambdas;

import app.geometry.ChangedFlags;
import androidx.compose.runtime.Composer;
import de.galronia.app.common.compose.model.ColumnCount;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ColumnCountFlagsLambda implements Function2 {

    public final ColumnCount columnCount;

    public final int flags;

    public ColumnCountFlagsLambda(ColumnCount columnCount, int flags) {
        this.columnCount = columnCount;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int changed = ChangedFlags.updateChangedFlags(this.flags | 1);
        TrackingResultsKt.ColumnCountContent(this.columnCount, composer, changed);
        return Unit.INSTANCE;
    }
}
