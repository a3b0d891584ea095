/*
 * Captures the arguments for LabelledButton so that Compose can call it later as a two-argument
 * function. invoke forwards the stored title, click handler, modifier and description, together
 * with the stored flags and default mask.
 */
package app.compose.lambda3;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TitleComposable implements Function2 {
    public final String $title;
    public final Function0 $onClick;
    public final Modifier $modifier;
    public final String $contentDescription;
    public final int $changed;
    public final int $default;

    public TitleComposable(String title, Function0 onClick, Modifier modifier, String contentDescription, int changed, int defaultFlags) {
        this.$title = title;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$contentDescription = contentDescription;
        this.$changed = changed;
        this.$default = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The flags come from the stored $changed with bit 0 set, not from the incoming Integer,
        // which is only type-checked. For example, a stored 4 is passed on as update(5).
        int changedFlags = ChangedFlags.update(this.$changed | 1);
        LabelledButtonKt.LabelledButton(this.$title, this.$onClick, this.$modifier, this.$contentDescription, composer, changedFlags, this.$default);
        return Unit.INSTANCE;
    }
}
