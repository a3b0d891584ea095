/*
 * Compose lambda that draws a ShimmerBox whose width depends on enabled, or calls composer.E()
 * instead when composer.p returns false.
 */
package feed.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.ui.compose3.ShimmerBoxKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FixedWidthLambda implements Function2 {
    public final boolean enabled;

    public FixedWidthLambda(boolean z) {
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // Both arguments come from the changed int: for 3 they are 1 and true, for 2 they are 0
        // and false.
        if (composer.p(intValue & 1, (intValue & 3) != 2)) {
            // true picks 328 and false picks 240, while 428 is passed to s_2.e unchanged.
            float width = enabled ? 328 : 240;
            ShimmerBoxKt.ShimmerBox(androidx.compose.foundation.layout.s_2.e(
                    androidx.compose.foundation.layout.s_2.o(Modifier.a_2.d, width), 428),
                    null, null, composer, 0, 6);
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
