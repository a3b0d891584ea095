/*
 * Captures every input of the change-password content composable and replays them into
 * ChangePasswordScreenKt.ChangePasswordContent when invoked with a Composer. The inputs are three
 * field values and their three error strings, two booleans, a string resource, a drawable
 * resource, the event callback and a Modifier. The Modifier is stored first and passed first. The
 * second invoke argument is ignored, and the flags are always ChangedFlags.updateChangedFlags(1).
 */
package app.search.compose;

import de.galronia.app.personaldata.changepassword.ChangePasswordScreenKt;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import app.resource.StringResource;
import app.resource.DrawableResource;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PasswordFormContent implements Function2 {
    public final String $confirmPassword;
    public final String $confirmPasswordError;
    public final String $currentPassword;
    public final String $currentPasswordError;
    public final DrawableResource $formActions;
    public final StringResource $formState;
    public final String $newPassword;
    public final String $newPasswordError;
    public final Modifier $payload;
    public final boolean $showErrors;
    public final boolean $submitEnabled;
    public final Function1 onEvent;

    /**
     * The three password strings come before their three error strings, and the call below keeps
     * exactly this order.
     */
    public PasswordFormContent(Modifier payload, String currentPassword, String newPassword, String confirmPassword, String currentPasswordError, String newPasswordError, String confirmPasswordError, boolean submitEnabled, boolean showErrors, StringResource formState, DrawableResource formActions, Function1 onEvent, int changed) {
        this.$payload = payload;
        this.$currentPassword = currentPassword;
        this.$newPassword = newPassword;
        this.$confirmPassword = confirmPassword;
        this.$currentPasswordError = currentPasswordError;
        this.$newPasswordError = newPasswordError;
        this.$confirmPasswordError = confirmPasswordError;
        // submitEnabled comes before showErrors both here and in the call. Both are plain
        // booleans, so swapping them would still compile but would hand each value to the other
        // parameter.
        this.$submitEnabled = submitEnabled;
        this.$showErrors = showErrors;
        this.$formState = formState;
        this.$formActions = formActions;
        this.onEvent = onEvent;
    }

    @Override
    public final Object invoke(Object o, Object changed) {
        Composer composer = (Composer) o;
        ChangePasswordScreenKt.ChangePasswordContent(this.$payload, this.$currentPassword, this.$newPassword, this.$confirmPassword, this.$currentPasswordError, this.$newPasswordError, this.$confirmPasswordError, this.$submitEnabled, this.$showErrors, this.$formState, this.$formActions, this.onEvent, composer, ChangedFlags.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
