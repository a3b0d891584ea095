/*
 * Declares one hook that receives the application instance for injection.
 */
package app.di6;

import de.galronia.app.HseApplication;

public interface AppInjector {
  void inject(HseApplication app);
}
