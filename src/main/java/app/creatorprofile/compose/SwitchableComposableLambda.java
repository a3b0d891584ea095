/*
 * Packs three different deferred composable calls into one Function2, chosen by selector. A
 * selector of 0 calls UpcomingShowsUi.title, 1 calls ProfileHeaderKt.headerText, and any other
 * value calls AccountScreenKt.scaffold. The first constructor stores a String and a modifier for
 * the first two cases. The second fixes selector at 2 and stores two composable lambdas in the
 * same fields.
 */
package app.creatorprofile.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import de.galronia.app.account.compose.AccountScreenKt;

import app.geometry.ChangedFlags;
import app.compose.ui.ProfileHeaderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SwitchableComposableLambda implements Function2 {

  public final int selector;
  /**
   * content and modifier are typed Object because what they hold depends on selector. In the
   * scaffold case, content holds the top bar and modifier holds the content lambda.
   */
  public final Object content;
  public final int changed;
  public final Object modifier;

  /**
   * Only selectors 0 and 1 match what this constructor stores. Any other value routes invoke to
   * the default branch, whose ComposableLambdaImpl cast fails on the String.
   */
  public SwitchableComposableLambda(
      int changed,
      int selector,
      androidx.compose.ui.b_2 modifier,
      String content) {
    this.selector = selector;
    this.content = content;
    this.modifier = modifier;
    this.changed = changed;
  }

  public SwitchableComposableLambda(
          ComposableLambdaImpl topBar,
          ComposableLambdaImpl content,
          int changed) {
    this.selector = 2;
    this.content = topBar;
    this.modifier = content;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    switch (this.selector) {
      case 0:
      String str = (String) this.content;
      androidx.compose.ui.b_2 mod = (androidx.compose.ui.b_2) this.modifier;
      Composer composer = (Composer) obj;
      ((Number) obj2).intValue();
      int updated = ChangedFlags.update(this.changed | 1);
      UpcomingShowsUi.title(str, mod, composer, updated);
      return Unit.INSTANCE;

      case 1:
        String str1 = (String) this.content;
        androidx.compose.ui.b_2 modifier = (androidx.compose.ui.b_2) this.modifier;
        ((Number) obj2).intValue();
        ProfileHeaderKt.headerText(str1, modifier, (Composer) obj, ChangedFlags.update(this.changed | 1));
        return Unit.INSTANCE;

      default:
        ComposableLambdaImpl topBar = (ComposableLambdaImpl) this.content;
        ComposableLambdaImpl content = (ComposableLambdaImpl) this.modifier;
        Composer accountComposer = (Composer) obj;
        ((Number) obj2).intValue();
        AccountScreenKt.scaffold(topBar, content, accountComposer, ChangedFlags.update(this.changed | 1));
        return Unit.INSTANCE;
    }
  }
}
