/*
 * Repeats an ErrorBannerKt.ErrorBanner call from the captured label, click callback, modifier,
 * padding and flags whenever invoke receives a Composer, then returns Unit.
 */
package app.ui.compose3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IconButtonContent implements Function2 {
    public final String label;
    public final Function0 onClick;
    public final Modifier modifier;
    public final androidx.compose.foundation.layout.a_2.l_2 padding;
    public final int flags;
    public final int changed;
    public final int defaultFlags;

    public IconButtonContent(String label, Function0 onClick, Modifier modifier, androidx.compose.foundation.layout.a_2.l_2 padding, int flags, int changed, int defaultFlags) {
        this.label = label;
        this.onClick = onClick;
        this.modifier = modifier;
        this.padding = padding;
        this.flags = flags;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Two flag words travel separately. changed gets bit 0 set and goes through
        // ChangedFlags.update, so 2 becomes update(3). defaultFlags is passed last exactly as
        // stored, and flags goes in its own slot before the composer.
        ErrorBannerKt.ErrorBanner(this.label, this.onClick, this.modifier, this.padding, this.flags, composer, ChangedFlags.update(this.changed | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
