/*
 * Captures the screen state, the three password field strings, a Modifier and the event callback,
 * and replays them into ChangePasswordScreenKt.ChangePasswordScreen whenever it is invoked with a
 * Composer. The second invoke argument is ignored, and the flags are always
 * ChangedFlags.updateChangedFlags(1).
 */
package app.search.compose;

import de.galronia.app.personaldata.changepassword.ChangePasswordScreenKt;
import de.galronia.app.personaldata.changepassword.ChangePasswordUiState;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PasswordFormWrapper implements Function2 {
    /**
     * The field is final, so showing a different state takes a new wrapper.
     */
    public final ChangePasswordUiState $state;
    public final String $currentPassword;
    public final String $newPassword;
    public final String $confirmPassword;
    public final Modifier $modifier;
    public final Function1 $onEvent;

    public PasswordFormWrapper(ChangePasswordUiState state, String currentPassword, String newPassword, String confirmPassword, Modifier modifier, Function1 onEvent, int changed) {
        this.$state = state;
        this.$currentPassword = currentPassword;
        this.$newPassword = newPassword;
        this.$confirmPassword = confirmPassword;
        this.$modifier = modifier;
        this.$onEvent = onEvent;
    }

    @Override
    public final Object invoke(Object o, Object changed) {
        Composer composer = (Composer) o;
        ChangePasswordScreenKt.ChangePasswordScreen(this.$state, this.$currentPassword, this.$newPassword, this.$confirmPassword, this.$modifier, this.$onEvent, composer, ChangedFlags.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
