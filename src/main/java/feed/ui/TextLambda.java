/*
 * Compose lambda that renders StreamsFeedContent.StreamTimeLabel with a stored text, modifier and
 * long color.
 */
package feed.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextLambda implements Function2 {
    public final String text;
    public final Modifier modifier;
    public final long color;
    public final int flags;
    public final int style;

    /**
     * The first int is flags, which gets bit 0 set before ChangedFlags.update (6 becomes 7); the
     * second is style, passed unchanged as StreamTimeLabel's last argument.
     */
    public TextLambda(String str, Modifier modifier, long j, int i, int i2) {
        this.text = str;
        this.modifier = modifier;
        this.color = j;
        this.flags = i;
        this.style = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int updatedChanged = ChangedFlags.update(flags | 1);
        StreamsFeedContent.StreamTimeLabel(this.text, modifier, color, composer, updatedChanged,
                style);
        return Unit.INSTANCE;
    }
}
