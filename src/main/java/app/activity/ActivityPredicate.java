/*
 * Tests a value in one of two modes chosen by kind: identity against an ActivityComponent's
 * activity, or a string prefix check.
 */
package app.activity;

import android.app.Activity;

import app.concurrent.Predicate;

public final class ActivityPredicate implements Predicate {
  public final int kind;

  public final Object argument;

  public ActivityPredicate(int kind, Object argument) {
    this.kind = kind;
    this.argument = argument;
  }

  // Kind 0 matches the component's activity; otherwise the argument is a string prefix.
  @Override
  public final boolean apply(Object value) {
    // The casts follow the kind. Kind 0 needs an Activity value and a component argument, and any
    // other kind needs String values; a null prefix rejects every value.
    switch(this.kind) {
    case 0:
      Activity activity = (Activity)value;
      ActivityComponent component = (ActivityComponent)this.argument;
      return activity == component.activity;
    default:
      String prefix = (String)this.argument;
      String text = (String)value;
      return prefix == null ? false : text.startsWith(prefix);
    }
  }
}
