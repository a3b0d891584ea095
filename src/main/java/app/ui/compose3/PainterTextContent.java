/*
 * Calls IconLabelKt.IconWithLabel with the captured text, enabled flag, painter, sizes and colors
 * each time invoke runs. Unlike IconTextContent, it has no skip check and always makes the call.
 */
package app.ui.compose3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.painter.Painter;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PainterTextContent implements Function2 {
    public final String text;
    public final boolean enabled;
    public final Painter icon;
    public final float iconSize;
    public final float spacing;
    public final e1.P_2 colors;

    public PainterTextContent(String text, boolean enabled, Painter icon, float iconSize, float spacing, e1.P_2 colors, int changed) {
        this.text = text;
        this.enabled = enabled;
        this.icon = icon;
        this.iconSize = iconSize;
        this.spacing = spacing;
        this.colors = colors;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The flags are ChangedFlags.update(1) on every call; the constructor's changed parameter
        // is not kept, so it cannot change them.
        IconLabelKt.IconWithLabel(this.text, this.enabled, this.icon, this.iconSize, this.spacing, this.colors, composer, ChangedFlags.update(1));
        return Unit.INSTANCE;
    }
}
