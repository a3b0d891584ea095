/*
 * Function2 adapter that draws CaptionKt.Caption with the label, modifier, startMillis and
 * endMillis captured at construction, passing on the composer given to invoke. The second invoke
 * argument must be a Number, or its cast throws ClassCastException. The changed value comes from
 * ChangedFlags.computeChangedFlags(1).
 */
package player.overlay;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TimeRangeLabelContent implements Function2 {

    public final String label;

    public final androidx.compose.ui.b_2 modifier;

    public final long startMillis;

    public final long endMillis;

    public TimeRangeLabelContent(String label, androidx.compose.ui.b_2 modifier, long startMillis, long endMillis, int flags) {
        this.label = label;
        this.modifier = modifier;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) obj;
        ((Number) obj2).intValue();
        int changed = ChangedFlags.computeChangedFlags(1);
        CaptionKt.Caption(this.label, this.modifier, this.startMillis, this.endMillis, composer, changed);
        return Unit.a;
    }
}
