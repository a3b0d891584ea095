/*
 * Captures the arguments of one HseOutlinedButtonKt.HseOutlinedButton call and replays them on the
 * composer passed to invoke. The incoming Integer is only cast-checked. The callee receives
 * updateChangedFlags(changed | 1) followed by changedSecond as stored.
 */
package app.compose.content2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.theme.ContentColors;

public final class TextFieldComposable implements Function2 {
    public final Function0 onClick;
    public final String text;
    public final Modifier modifier;
    public final boolean enabled;
    /**
     * Boxed, so it may be null; it is forwarded to HseOutlinedButton without any check.
     */
    public final Integer count;
    public final boolean checked;
    public final ContentColors colors;
    /**
     * Mask from construction; bit 0 is OR-ed in before updateChangedFlags on every replay.
     */
    public final int changed;
    public final int changedSecond;

    public TextFieldComposable(Function0 onClick, String text, Modifier modifier, boolean enabled, Integer count, boolean checked, ContentColors colors, int changed, int changedSecond) {
        this.onClick = onClick;
        this.text = text;
        this.modifier = modifier;
        this.enabled = enabled;
        this.count = count;
        this.checked = checked;
        this.colors = colors;
        this.changed = changed;
        this.changedSecond = changedSecond;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).getClass();
        HseOutlinedButtonKt.HseOutlinedButton(this.onClick, this.text, this.modifier, this.enabled, this.count, this.checked, this.colors, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changedSecond);
        return Unit.INSTANCE;
    }
}
