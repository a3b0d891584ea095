/*
 * Captures eight values for one AppButtonKt.AppButton call and replays them on the composer passed
 * to invoke. No stored mask is involved: the callee always receives updateChangedFlags(1),
 * whatever mask invoke is given.
 */
package app.compose.content2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.theme.ContentColors;

public final class ToggleFieldComposable implements Function2 {
    public final String text;
    public final boolean enabled;
    public final boolean checked;
    public final ContentColors colors;
    public final Modifier modifier;
    public final boolean readOnly;
    /**
     * Boxed, so null is possible; it is forwarded to AppButton as is.
     */
    public final Integer maxLength;
    public final boolean required;

    /**
     * The eight non-int arguments are stored in the same order AppButton takes them.
     */
    public ToggleFieldComposable(String text, boolean enabled, boolean checked, ContentColors colors, Modifier modifier, boolean readOnly, Integer maxLength, boolean required, int changed) {
        this.text = text;
        this.enabled = enabled;
        this.checked = checked;
        this.colors = colors;
        this.modifier = modifier;
        this.readOnly = readOnly;
        this.maxLength = maxLength;
        this.required = required;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).getClass();
        AppButtonKt.AppButton(this.text, this.enabled, this.checked, this.colors, this.modifier, this.readOnly, this.maxLength, this.required, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
