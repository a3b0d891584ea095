package app.compose.lambda3;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Calls LabelledButton again with the captured arguments each time it is invoked by the Composer.
 */
public final class TitleComposable implements Function2 {
    public final String $title;
    public final Function0 $onClick;
    public final Modifier $modifier;
    public final String $contentDescription;
    public final int $changed;
    public final int $default;

    public TitleComposable(String str, Function0 function0, Modifier modifier, String str2, int i, int i2) {
        this.$title = str;
        this.$onClick = function0;
        this.$modifier = modifier;
        this.$contentDescription = str2;
        this.$changed = i;
        this.$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is set on the stored flags before they are passed on. The default mask is
        // forwarded unchanged.
        int i = ChangedFlags.update(this.$changed | 1);
        LabelledButtonKt.LabelledButton(this.$title, this.$onClick, this.$modifier, this.$contentDescription, composer, i, this.$default);
        return Unit.INSTANCE;
    }
}
