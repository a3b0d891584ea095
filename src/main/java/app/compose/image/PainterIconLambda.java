/*
 * Captures the painter, drawable, modifier, tint and size of one IconFromDrawable call and replays
 * that call whenever it is invoked with a Composer. The numeric second invoke argument is read and
 * dropped.
 */
package app.compose.image;

import app.geometry.ChangedFlags;
import android.graphics.drawable.Drawable;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PainterIconLambda implements Function2 {
    public final Painter painter;
    public final Drawable drawable;
    public final Modifier modifier;
    public final float height;
    public final long tint;
    public final float width;
    public final int $changed;

    public PainterIconLambda(Painter painter, Drawable drawable, Modifier modifier, long tint, float width, float height, int changed) {
        super();
        this.painter = painter;
        this.drawable = drawable;
        this.modifier = modifier;
        this.tint = tint;
        this.width = width;
        this.height = height;
        $changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        ((Number) p2).intValue();
        // The stored $changed gets bit 0 set, so 4 becomes 5, before
        // ChangedFlags.updateChangedFlags. No defaults mask is captured or passed, unlike
        // IconSizeLambda.
        int it = ChangedFlags.updateChangedFlags($changed | 1);
        ResourceIconKt.IconFromDrawable(this.painter, this.drawable, this.modifier, this.tint, this.width, this.height, $composer, it);
        return Unit.INSTANCE;
    }
}
