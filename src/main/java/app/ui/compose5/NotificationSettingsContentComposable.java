/*
 * Wraps a NotificationSettingsScreen call as a two-argument function. The constructor captures the
 * UI state, the event callback and the modifier, and invoke renders the screen with them on
 * whatever Composer it is given, then returns Unit.
 */
package app.ui.compose5;

import app.geometry.ChangedFlags;

import de.galronia.app.account.notificationsettings.NotificationSettingsScreenKt;
import de.galronia.app.account.notificationsettings.model.NotificationSettingsUiState;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NotificationSettingsContentComposable implements Function2 {
    public final NotificationSettingsUiState uiState;
    public final Function1 onEvent;
    public final Modifier modifier;

    public NotificationSettingsContentComposable(NotificationSettingsUiState uiState, Function1 onEvent, Modifier modifier, int changed) {
        this.uiState = uiState;
        this.onEvent = onEvent;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The last argument is ChangedFlags.update applied to the constant 49, not to the integer
        // read from obj2.
        NotificationSettingsScreenKt.NotificationSettingsScreen(this.uiState, this.onEvent, this.modifier, composer, ChangedFlags.update(49));
        return Unit.INSTANCE;
    }
}
