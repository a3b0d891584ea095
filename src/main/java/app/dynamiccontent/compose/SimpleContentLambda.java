/*
 * Replays ShimmerPlaceholders.ShimmerPlaceholder with flags derived from the captured $size, and
 * ignores the numeric second invoke argument.
 */
package app.dynamiccontent.compose;

import app.geometry.ChangedFlags;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SimpleContentLambda implements Function2 {
    public final int $size;

    public SimpleContentLambda(int $size) {
        super();
        this.$size = $size;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        // $size is used only as the flag word, with bit 0 set: 0 becomes 1 and 4 becomes 5.
        int flags = ChangedFlags.updateChangedFlags($size | 1);
        ShimmerPlaceholders.ShimmerPlaceholder(flags, composer);
        return Unit.INSTANCE;
    }
}
