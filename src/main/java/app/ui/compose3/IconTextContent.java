/*
 * A composable content lambda that draws IconLabelKt.IconWithLabel from the captured text, enabled
 * state, painter, sizes and colors, and skips the call when the Composer says it may.
 */
package app.ui.compose3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.painter.Painter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconTextContent implements Function2 {
    public final String text;
    public final boolean enabled;
    public final Painter icon;
    public final float iconSize;
    public final float spacing;
    public final e1.P_2 colors;

    public IconTextContent(String text, boolean enabled, Painter icon, float iconSize, float spacing, e1.P_2 colors) {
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
        int changed = (Integer) changedArg;
        // The first argument is true unless the low two bits equal 2, and the second is bit 0.
        // When shouldExecute returns false, skipToGroupEnd skips the group instead of calling
        // IconWithLabel again.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            IconLabelKt.IconWithLabel(this.text, this.enabled, this.icon, this.iconSize, this.spacing, this.colors, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
