/*
 * Draws the change-email text button. It reads a fixed string resource for the label and remembers
 * the click lambda in the composer, so the lambda is rebuilt only when `onClick` changes. The
 * `enabled` and `loading` flags pass straight to `HseTextButton`.
 */
package app.ui.actions;

import app.compose.content.EventEmitLambda;
import app.compose.content2.HseTextButtonKt;
import resources.StringResources;
import relocation.RelocationHandler;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChangeEmailButton
  implements Function2
{
  public final RelocationHandler modifier;
  public final Function1 onClick;
  public final boolean enabled;
  public final boolean loading;

  public ChangeEmailButton(RelocationHandler relocationHandler, Function1 onClickHandler, boolean enabled, boolean loading)
  {
    this.modifier = relocationHandler;
    this.onClick = onClickHandler;
    this.enabled = enabled;
    this.loading = loading;
  }

  @Override
  public final Object invoke(Object object0, Object object1)
  {
    Composer composer = (Composer)object0;
    int changedFlags = ((Integer)object1).intValue();
    // The test `(changedFlags & 3) ^ 2` is nonzero unless the low two bits equal exactly 2; for
    // example, 2 gives false and 3 gives true. When `composer.p` rejects the call, the group is
    // skipped.
    if (composer.p(changedFlags & 0x1, ((changedFlags & 0x3 ^ 0x2) != 0)))
    {
      Modifier composer1 = androidx.compose.foundation.relocation.b_2.a(Modifier.a_2.d, this.modifier);
      // The label comes from a fixed string resource ID that is resolved through the composer.
      String onClickHandler = StringResources.getString(2132017382, composer);
      Function1 clickCallback = this.onClick;
      boolean changed = composer.changed(clickCallback);
      Object enabled = composer.rememberedValue();
      // The lambda returned by x() is reused across calls. A new EventEmitLambda is built and
      // handed to q only when K reports a different onClick or x() returned Composer.Companion.getEmpty().
      if ((changed) || (enabled == Composer.Companion.getEmpty()))
      {
        enabled = new EventEmitLambda(2, clickCallback);
        composer.updateRememberedValue(enabled);
      }
      // After the label and modifier it passes the enabled and loading flags and leaves the
      // trailing optional parameters at null, false and null. The mask 992 marks those optional
      // parameters as defaulted.
      HseTextButtonKt.HseTextButton((Function0)enabled, onClickHandler, composer1, this.enabled, this.loading, null, false, null, composer, 0, 992);
    }
    else
    {
      composer.skipToGroupEnd();
    }
    return Unit.INSTANCE;
  }
}
