/*
 * Stores the ten arguments of an AlertDialogKt2.AlertDialog call so that invoke can repeat that
 * call with a supplied Composer. They are three strings, three Function0 callbacks, a label, an
 * enabled flag and two flag words.
 */
package app.ui.compose3;

import androidx.compose.runtime.Composer;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LabeledButtonContent implements Function2 {
    public final String title;
    public final String subtitle;
    public final String hint;
    public final Function0 onClick;
    public final String label;
    public final Function0 onLongClick;
    public final Function0 onDismiss;
    public final boolean enabled;
    public final int changed;
    public final int defaultFlags;

    public LabeledButtonContent(String title, String subtitle, String hint, Function0 onClick, String label, Function0 onLongClick, Function0 onDismiss, boolean enabled, int changed, int defaultFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.hint = hint;
        this.onClick = onClick;
        this.label = label;
        this.onLongClick = onLongClick;
        this.onDismiss = onDismiss;
        this.enabled = enabled;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The argument order matches the constructor, except that the Composer goes after enabled.
        // changed gains bit 0 before ChangedFlags.update, so 8 becomes 9, and defaultFlags is
        // passed unchanged as the last argument.
        AlertDialogKt2.AlertDialog(this.title, this.subtitle, this.hint, this.onClick, this.label, this.onLongClick, this.onDismiss, this.enabled, composer, ChangedFlags.update(this.changed | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
