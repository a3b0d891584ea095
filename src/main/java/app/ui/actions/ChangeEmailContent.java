/*
 * Captures the change-email form state and, when the composition calls it, passes every field to
 * `ChangeEmailScreens.ChangeEmailForm` with the composer. The changed-flags argument is ignored,
 * and the flags are always `ChangedFlags.update(1)`. The trailing constructor `int` is dropped.
 * Each call therefore redraws the form from the values fixed at construction, and new input
 * requires a new instance.
 */
package app.ui.actions;

import app.geometry.ChangedFlags;
import app.resource.DrawableResource;
import app.resource.StringResource;
import de.galronia.app.personaldata.changeemail.ChangeEmailScreens;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChangeEmailContent
  implements Function2
{
  public final Modifier modifier;
  public final String currentEmail;
  public final String newEmail;
  public final String confirmEmail;
  public final String password;
  public final String errorMessage;
  public final String helperText;
  public final boolean isLoading;
  public final boolean isEnabled;
  public final StringResource emailState;
  public final DrawableResource passwordState;
  public final Function1 onAction;

  /**
   * The last `int i` is not stored, so it has no effect on rendering.
   */
  public ChangeEmailContent(Modifier modifier, String currentEmail, String newEmail, String confirmEmail, String password, String errorMessage, String helperText, boolean isLoading, boolean isEnabled, StringResource emailState, DrawableResource passwordState, Function1 onAction, int i)
  {
    this.modifier = modifier;
    this.currentEmail = currentEmail;
    this.newEmail = newEmail;
    this.confirmEmail = confirmEmail;
    this.password = password;
    this.errorMessage = errorMessage;
    this.helperText = helperText;
    this.isLoading = isLoading;
    this.isEnabled = isEnabled;
    this.emailState = emailState;
    this.passwordState = passwordState;
    this.onAction = onAction;
  }

  @Override
  public final Object invoke(Object object0, Object object1)
  {
    Composer composer = (Composer)object0;
    ((Number)object1).intValue();

    // The fixed value 1 is passed through `ChangedFlags.update` regardless of the caller's flags.
    int flags = ChangedFlags.update(1);
    // The fields go in the order they were stored, followed by the composer and the flags as the
    // last two parameters.
    ChangeEmailScreens.ChangeEmailForm(this.modifier, 
        this.currentEmail, 
        this.newEmail, 
        this.confirmEmail, 
        this.password, 
        this.errorMessage, 
        this.helperText, 
        this.isLoading, 
        this.isEnabled, 
        this.emailState, 
        this.passwordState, 
        this.onAction, 
        composer, 
        flags);
    return Unit.INSTANCE;
  }
}
