/*
 * Comparator that passes each compare to a two-argument Kotlin function, whose result must be a
 * Number and is narrowed with intValue.
 */
package app.sort;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class ComparatorAdapter implements Comparator {
  public final Function2 comparisonFunction;

  @Override
  public final int compare(Object o1, Object o2) {
    return ((Number)this.comparisonFunction.invoke(o1, o2)).intValue();
  }

  public ComparatorAdapter(Function2 comparisonFunction) {
    super();
    this.comparisonFunction = comparisonFunction;
  }
}
