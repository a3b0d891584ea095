/*
 * Replays an IconLabelKt.IconChip call with the captured modifier, text, colors, enabled flag,
 * painter, icon size and spacing whenever invoke is given a Composer, then returns Unit.
 */
package app.ui.compose3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PainterLabelContent implements Function2 {
    public final Modifier modifier;
    public final String text;
    public final e1.P_2 colors;
    public final boolean enabled;
    public final Painter icon;
    public final float iconSize;
    public final float spacing;
    public final int changed;
    public final int defaultFlags;

    public PainterLabelContent(Modifier modifier, String text, e1.P_2 colors, boolean enabled, Painter icon, float iconSize, float spacing, int changed, int defaultFlags) {
        this.modifier = modifier;
        this.text = text;
        this.colors = colors;
        this.enabled = enabled;
        this.icon = icon;
        this.iconSize = iconSize;
        this.spacing = spacing;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // changed is OR-ed with 1 and passed through ChangedFlags.update, so 0 gives update(1),
        // and defaultFlags goes in last as stored. The invoke argument is unboxed, so a null or
        // non-Integer value there throws before the call.
        IconLabelKt.IconChip(this.modifier, this.text, this.colors, this.enabled, this.icon, this.iconSize, this.spacing, composer, ChangedFlags.update(this.changed | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
