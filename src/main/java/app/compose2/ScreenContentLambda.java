/*
 * Function2 callback that renders BottomSheetKt.ModalBottomSheet with the title, click handler,
 * colors and content captured when it is constructed.
 */
package app.compose2;

import androidx.compose.material3.o_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {

  public final o_2 colors;
  public final ComposableLambdaImpl content;
  public final Function0 onClick;
  public final int changed;
  public final String title;

  public ScreenContentLambda(String title, Function0 onClick, o_2 colors, ComposableLambdaImpl content, int changed) {
    this.title = title;
    this.onClick = onClick;
    this.colors = colors;
    this.content = content;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object lastScope, Object isVisible) {
    Composer lastScope2 = (Composer) lastScope;
    ((Integer) isVisible).intValue();
    // The second argument is unboxed but its value is not used. The stored changed bits get 1 ORed
    // in and go through ChangedFlags.updateChangedFlags, and the composer comes from the first
    // argument.
    int flags = ChangedFlags.updateChangedFlags(this.changed | 1);
    BottomSheetKt.ModalBottomSheet(this.title, this.onClick, this.colors, this.content, lastScope2, flags);
    return Unit.INSTANCE;
  }
}
