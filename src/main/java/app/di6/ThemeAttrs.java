/*
 * Exposes a fixed two-element int array through one public static field.
 */
package app.di6;

public final class ThemeAttrs {
  public static final int[] attrs =
      {2130968786, 2130969990};
}
