/*
 * Depending on what Composer.p returns for the incoming flags, either draws a spacer of the
 * captured $size with flags 0 and a null modifier, or calls skipToGroupEnd.
 */
package app.dynamiccontent.compose;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PreviewLambda implements Function2 {
    public final int $size;

    public PreviewLambda(int $size) {
        super();
        this.$size = $size;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        int changed = ((Number) p2).intValue();
        // For changed = 2, p receives 0 and false; for changed = 3, it receives 1 and true.
        if ($composer.p(changed & 1, (changed & 3) != 2)) {
            SpacerBlock.renderSpacer(this.$size, 0, $composer, null);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
