/*
 * Holds every argument of one HseTextButtonKt.HseTextButton call so the call can be replayed later
 * as a two-argument function of a composer and a change mask. invoke casts the first argument to
 * Composer, checks that the second is an Integer, and re-issues the call with the stored values.
 */
package app.compose.content2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.theme.ContentColors;

public final class ButtonComposable implements Function2 {
    public final Function0 onClick;
    public final String label;
    public final Modifier modifier;
    public final boolean enabled;
    public final boolean selected;
    public final Integer badgeCount;
    public final boolean visible;
    public final ContentColors colors;
    /**
     * Change mask stored at construction; on replay it is OR-ed with 1 and passed through
     * updateChangedFlags, while changedSecond is forwarded as is.
     */
    public final int changed;
    public final int changedSecond;

    public ButtonComposable(Function0 onClick, String label, Modifier modifier, boolean enabled, boolean selected, Integer badgeCount, boolean visible, ContentColors colors, int changed, int changedSecond) {
        this.onClick = onClick;
        this.label = label;
        this.modifier = modifier;
        this.enabled = enabled;
        this.selected = selected;
        this.badgeCount = badgeCount;
        this.visible = visible;
        this.colors = colors;
        this.changed = changed;
        this.changedSecond = changedSecond;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).getClass();
        // The incoming mask is only cast-checked and throws if it is not an Integer; the masks
        // passed on come from the stored fields instead.
        HseTextButtonKt.HseTextButton(this.onClick, this.label, this.modifier, this.enabled, this.selected, this.badgeCount, this.visible, this.colors, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changedSecond);
        return Unit.INSTANCE;
    }
}
