/*
 * Replays a call to ChangePasswordScreenKt.ChangePasswordForm, keeping the caller's two flag words
 * instead of a constant. The first word gets 1 ORed in before ChangedFlags.updateChangedFlags, and
 * the second goes through the same function unchanged. A captured pair (8, 0) is therefore sent as
 * updateChangedFlags(9) and updateChangedFlags(0). No Modifier is captured here.
 */
package app.search.compose;

import de.galronia.app.personaldata.changepassword.ChangePasswordScreenKt;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;

import app.resource.StringResource;
import app.resource.DrawableResource;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PasswordFormWithFlags implements Function2 {
    /**
     * This flag word gets bit 0 set before it is forwarded.
     */
    public final int $$changed;
    /**
     * This flag word is forwarded through updateChangedFlags without any bits added.
     */
    public final int $$changed1;
    public final String $confirmError;
    public final String $confirmPassword;
    public final String $currentError;
    public final String $currentPassword;
    public final DrawableResource $flagResource;
    public final StringResource $formState;
    public final String $newError;
    public final String $newPassword;
    /**
     * The seventh and eighth arguments are plain booleans taken in constructor order, so they must
     * line up with ChangePasswordForm's parameters by position alone.
     */
    public final boolean $payload;
    public final boolean $uiState;
    public final Function1 onEvent;

    public PasswordFormWithFlags(String currentPassword, String newPassword, String confirmPassword, String currentError, String newError, String confirmError, boolean payload, boolean uiState, StringResource formState, DrawableResource flagResource, Function1 onEvent, int changed, int changed1) {
        this.$currentPassword = currentPassword;
        this.$newPassword = newPassword;
        this.$confirmPassword = confirmPassword;
        this.$currentError = currentError;
        this.$newError = newError;
        this.$confirmError = confirmError;
        this.$payload = payload;
        this.$uiState = uiState;
        this.$formState = formState;
        this.$flagResource = flagResource;
        this.onEvent = onEvent;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object o, Object changed) {
        Composer composer = (Composer) o;
        ChangePasswordScreenKt.ChangePasswordForm(this.$currentPassword, this.$newPassword, this.$confirmPassword, this.$currentError, this.$newError, this.$confirmError, this.$payload, this.$uiState, this.$formState, this.$flagResource, this.onEvent, composer, ChangedFlags.updateChangedFlags(this.$$changed | 1), ChangedFlags.updateChangedFlags(this.$$changed1));
        return Unit.INSTANCE;
    }
}
