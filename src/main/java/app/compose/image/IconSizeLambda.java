/*
 * Holds the arguments of one ResourceIcon call so that the call can be repeated with a Composer.
 * invoke casts its first argument to Composer, reads the second as a number and discards it, then
 * forwards every captured field together with freshly computed flags.
 */
package app.compose.image;

import app.geometry.ChangedFlags;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconSizeLambda implements Function2 {
    public final Modifier modifier;
    public final float height;
    public final long tint;
    public final long background;
    public final float width;
    public final int index;
    public final int $changed;
    public final int $default;

    public IconSizeLambda(int index, Modifier modifier, long tint, long background, float width, float height, int changed, int defaults) {
        super();
        this.index = index;
        this.modifier = modifier;
        this.tint = tint;
        this.background = background;
        this.width = width;
        this.height = height;
        $changed = changed;
        $default = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        ((Number) p2).intValue();
        // Bit 0 of the captured $changed is set before it goes through
        // ChangedFlags.updateChangedFlags, so a stored 4 becomes 5. $default reaches ResourceIcon
        // unaltered, as the last argument.
        int it = ChangedFlags.updateChangedFlags($changed | 1);
        ResourceIconKt.ResourceIcon(
                this.index,
                this.modifier,
                this.tint,
                this.background,
                this.width,
                this.height,
                $composer,
                it,
                $default
        );
        return Unit.INSTANCE;
    }
}
