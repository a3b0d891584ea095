/*
 * Captures the sixteen values of one FormTextFieldsKt.outlinedTextField call and replays them when
 * invoked with a composer and a change mask. The incoming mask is only cast-checked. The three
 * masks passed on come from the stored changed2, changedSecond and flags fields.
 */
package app.compose.content2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import settings.SettingsSource;

public final class FormComposable implements Function2 {
    public final String label;
    public final Function1 onValueChange;
    public final String placeholder;
    public final Modifier modifier;
    public final String prefix;
    public final boolean enabled;
    public final Function0 onClick;
    public final float elevation;
    public final boolean isDark;
    /**
     * Despite its name, this is forwarded as an ordinary argument in the tenth position, between
     * isDark and textStyle, not as a mask.
     */
    public final int changed;
    public final SettingsSource textStyle;
    public final Function0 leadingIcon;
    public final Function0 trailingIcon;
    /**
     * First mask; bit 0 is OR-ed in before updateChangedFlags is applied on every replay.
     */
    public final int changed2;
    /**
     * Second mask; passed through updateChangedFlags without OR-ing in 1.
     */
    public final int changedSecond;
    /**
     * Forwarded to outlinedTextField unchanged as its last argument.
     */
    public final int flags;

    public FormComposable(String label, Function1 onValueChange, String placeholder, Modifier modifier, String prefix, boolean enabled, Function0 onClick, float elevation, boolean isDark, int changed, SettingsSource textStyle, Function0 leadingIcon, Function0 trailingIcon, int changed2, int changedSecond, int flags) {
        this.label = label;
        this.onValueChange = onValueChange;
        this.placeholder = placeholder;
        this.modifier = modifier;
        this.prefix = prefix;
        this.enabled = enabled;
        this.onClick = onClick;
        this.elevation = elevation;
        this.isDark = isDark;
        this.changed = changed;
        this.textStyle = textStyle;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.changed2 = changed2;
        this.changedSecond = changedSecond;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).getClass();
        FormTextFieldsKt.outlinedTextField(this.label, this.onValueChange, this.placeholder, this.modifier, this.prefix, this.enabled, this.onClick, this.elevation, this.isDark, this.changed, this.textStyle, this.leadingIcon, this.trailingIcon, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed2 | 1), androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedSecond), this.flags);
        return Unit.INSTANCE;
    }
}
