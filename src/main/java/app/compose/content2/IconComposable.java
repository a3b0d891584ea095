/*
 * Passes one of two numeric ids, chosen by checked, to a1.c_2.a, and hands that result together
 * with contentDescription to IconKt.c. The modifier comes from applying the float from F2.a_2.o to
 * Modifier.Companion through s_2.k.
 */
package app.compose.content2;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconComposable implements Function2 {
  public final boolean checked;
  public final String contentDescription;

  public IconComposable(String contentDescription, boolean checked) {
    this.checked = checked;
    this.contentDescription = contentDescription;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object composerObject, Object changedObject) {
    Composer composer = (Composer) composerObject;
    int intValue = ((Integer) changedObject).intValue();
    // Skips the body only when the mask's low two bits equal 2, for example a mask of 2;
    // skipToGroupEnd is then called instead.
    if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
      float size = F2.a_2.o(2131165320, composer);
      Modifier modifier = androidx.compose.foundation.layout.s_2.k(Modifier.Companion.d, size);
      IconKt.c(
          a1.c_2.a(this.checked ? 2131231068 : 2131231067, composer, 0),
          this.contentDescription,
          modifier,
          0L,
          composer,
          0,
          8);
      return Unit.INSTANCE;
    }
    composer.skipToGroupEnd();
    return Unit.INSTANCE;
  }
}
