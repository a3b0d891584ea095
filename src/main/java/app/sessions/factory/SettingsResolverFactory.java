/*
 * Factory that combines two settings sources into a new object from the Firebase sessions settings
 * package on each get, keeping the constructor's order of sources.
 */
package app.sessions.factory;

import app.common.util.Provider;
import app.di.DependencyProvider;
import app.di.Factory;

public final class SettingsResolverFactory implements Factory {
  public final Provider<SettingsSource> firstSettingsProvider;

  public final DependencyProvider secondSettingsProvider;

  public SettingsResolverFactory(DependencyProvider firstSettingsProvider,
      DependencyProvider secondSettingsProvider) {
    this.firstSettingsProvider = firstSettingsProvider;
    this.secondSettingsProvider = secondSettingsProvider;
  }

  @Override
  public final Object get() {
    // Only the second provider's value needs a cast to SettingsSource, but both providers must
    // supply one.
    return new com.google.firebase.sessions.settings.a_2(firstSettingsProvider.get(), (SettingsSource) secondSettingsProvider.get());
  }
}
