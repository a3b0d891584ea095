/*
 * Captures the arguments of one settings toggle row and, when invoked with a Composer, renders
 * NotificationSettingsScreenKt.SettingsToggleRow with them and returns Unit. The second argument
 * must be a Number, but the flags handed on come from the stored field and a constant.
 */
package app.ui.compose5;

import app.geometry.ChangedFlags;

import de.galronia.app.account.notificationsettings.NotificationSettingsScreenKt;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NotificationSettingsToggleComposable implements Function2 {
    public final boolean checked;
    public final boolean enabled;
    public final int flags;
    public final Modifier modifier;
    public final Function1 onCheckedChange;
    public final String subtitle;
    public final String title;

    public NotificationSettingsToggleComposable(int changed, int flags, Modifier modifier, String title, String subtitle, Function1 onCheckedChange, boolean checked, boolean enabled) {
        this.title = title;
        this.subtitle = subtitle;
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // SettingsToggleRow takes its arguments in a different order from this constructor (flags
        // first, composer third, checked and enabled last), so keep the positions matched when
        // adding a parameter.
        NotificationSettingsScreenKt.SettingsToggleRow(ChangedFlags.update(1), this.flags, composer, this.modifier, this.title, this.subtitle, this.onCheckedChange, this.checked, this.enabled);
        return Unit.INSTANCE;
    }
}
