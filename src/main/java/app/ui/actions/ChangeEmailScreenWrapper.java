/*
 * Draws one of two screens depending on `kind`. For 0 it draws the change-email top bar with the
 * captured callback. For any other value, it reads the invoice detail view model's UI state into a
 * compose state and draws the invoice content inside `AppTheme.ThemedContent`. Both branches first
 * pass the changed flags through `composer.p`, and when that returns false they take a skip path.
 */
package app.ui.actions;

import de.galronia.app.account.invoice.InvoiceDetailFragment;
import de.galronia.app.account.invoice.InvoiceDetailViewModel;
import de.galronia.app.personaldata.changeemail.ChangeEmailScreens;

import app.account.lambda.ComposeFunctionLambda;
import app.theme.AppTheme;
import androidx.compose.runtime.MutableState;
import composable.ComposableLambdaFactory;
import delegates.Lazy;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChangeEmailScreenWrapper
  implements Function2
{
  public final int kind;
  /**
   * Either an `InvoiceDetailFragment` or a `Function1`, depending on `kind`. A mismatch throws
   * `ClassCastException` on `invoke`.
   */
  public final Object target;

  public ChangeEmailScreenWrapper(int i, Object screenObject)
  {
    this.kind = i;
    this.target = screenObject;
  }

  @Override
  public final Object invoke(Object object0, Object object1)
  {
    switch (this.kind) {
    default:
      Composer localComposer = (Composer)object0;
      int changedFlags = ((Integer)object1).intValue();
      InvoiceDetailFragment eventHandler = (InvoiceDetailFragment)this.target;
      if (localComposer.p(changedFlags & 0x1, ((changedFlags & 0x3 ^ 0x2) != 0)))
      {
        MutableState callback = 
          androidx.lifecycle.compose.a_2.c(((InvoiceDetailViewModel)((Lazy)eventHandler.viewModel).getValue()).uiState, 
          localComposer);
        // The content lambda gets both the fragment and the state, and it is wrapped by
        // `ComposableLambdaFactory.create` with a fixed key before being themed.
        AppTheme.ThemedContent(ComposableLambdaFactory.create(-260444997, new ComposeFunctionLambda(2, eventHandler, callback), localComposer), localComposer, 6);
      }
      else
      {
        localComposer.E();
      }
      return Unit.INSTANCE;
    // Case 0 has no body, so it leaves the switch and runs the top-bar code below.
    case 0:
    }

    Composer composer = (Composer)object0;
    int changed = ((Integer)object1).intValue();
    Function1 screenObject = (Function1)this.target;
    // The same skip test as the other branch: the low two bits of `changed` equal to 2 make the
    // second argument false.
    if (composer.p(changed & 0x1, ((changed & 0x3 ^ 0x2) != 0)))
      ChangeEmailScreens.ChangeEmailTopBar(screenObject, composer, 0);
    else
      composer.skipToGroupEnd();
    return Unit.INSTANCE;
  }
}
