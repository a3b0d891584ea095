/*
 * Stores the arguments of SheetContent.render so the sheet can be drawn again later with only a
 * Composer. invoke forwards state, modifier, shape, enabled flag and elevation, then the Composer,
 * adjusted mask and defaults, returning Unit.
 */
package ui.sheet;

import androidx.compose.material3.q_2;
import androidx.compose.runtime.Composer;

import app.geometry.ChangedFlags;
import shape.SheetShape;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SheetContentLambda implements Function2 {
  public final q_2 state;
  public final androidx.compose.ui.b_2 modifier;
  public final SheetShape shape;
  public final float elevation;
  public final boolean enabled;
  public final int changed;
  public final int defaults;

  /**
   * enabled precedes elevation in the constructor and in the render call, though the fields are
   * declared the other way round.
   */
  public SheetContentLambda(q_2 state, androidx.compose.ui.b_2 modifier, SheetShape shape, boolean enabled, float elevation, int changed, int defaults) {
    this.state = state;
    this.modifier = modifier;
    this.shape = shape;
    this.enabled = enabled;
    this.elevation = elevation;
    this.changed = changed;
    this.defaults = defaults;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Composer composer = (Composer) obj;
    ((Number) obj2).intValue();
    q_2 state = this.state;
    androidx.compose.ui.b_2 modifier = this.modifier;
    SheetShape shape = this.shape;
    boolean enabled = this.enabled;
    float elevation = this.elevation;
    // Bit 0 is ORed into changed only; defaults is passed as stored.
    int changedFlags = ChangedFlags.update(this.changed | 1);
    SheetContent.render(state, modifier, shape, enabled, elevation, composer, changedFlags, this.defaults);
    return Unit.INSTANCE;
  }
}
