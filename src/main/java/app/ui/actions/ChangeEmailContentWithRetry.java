/*
 * Captures the change-email content state along with three integers and, when the composition
 * calls it, passes everything to `ChangeEmailScreens.ChangeEmailContent`. It ignores the incoming
 * changed flags. It builds the two flag arguments from `retryTitleRes` and `retryTextRes` through
 * `ChangedFlags.update` and passes the stored `flags` field unchanged as the last argument.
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

public final class ChangeEmailContentWithRetry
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
   * Its value is not passed on as-is: with bit 0 set, it becomes the input to the first
   * `ChangedFlags.update`.
   */
  public final int retryTitleRes;
  /**
   * Passed through `ChangedFlags.update` with no extra bits, it becomes the second flag argument.
   */
  public final int retryTextRes;
  /**
   * Passed unchanged as the final argument to `ChangeEmailContent`.
   */
  public final int flags;

  public ChangeEmailContentWithRetry(Modifier modifier, String currentEmail, String newEmail, String confirmEmail, String password, String errorMessage, String helperText, boolean isLoading, boolean isEnabled, StringResource emailState, DrawableResource passwordState, Function1 onAction, int retryTitleRes, int retryTextRes, int flags)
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
    this.retryTitleRes = retryTitleRes;
    this.retryTextRes = retryTextRes;
    this.flags = flags;
  }

  @Override
  public final Object invoke(Object object0, Object object1)
  {
    Composer composer = (Composer)object0;
    ((Number)object1).intValue();

    // The local `flags` shadows the field. The field is still reached as `this.flags` in the call
    // below. With `retryTitleRes` 6, the input becomes 7.
    int flags = ChangedFlags.update(this.retryTitleRes | 0x1);
    int flags2 = ChangedFlags.update(this.retryTextRes);
    // The trailing three arguments must stay in this order: the title-derived flags, the
    // text-derived flags, then the raw field.
    ChangeEmailScreens.ChangeEmailContent(this.modifier, 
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
        flags, 
        flags2, 
        this.flags);
    return Unit.INSTANCE;
  }
}
