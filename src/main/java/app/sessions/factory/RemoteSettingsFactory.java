/*
 * Factory that builds a new RemoteSettings on each get from five dependencies. It fetches the
 * session settings data, app info, settings config, fetcher and a storage value from their
 * providers at call time, with no caching in this class.
 */
package app.sessions.factory;

import com.google.firebase.sessions.settings.RemoteSettings;

import app.common.util.Provider;
import app.di.ContextHolder;
import app.di.DependencyProvider;
import app.di.Factory;
import app.sessions.appinfo.AppInfo;
import app.sessions.settings.SessionSettingsData;
import app.sessions.settings.SettingsConfig;

public final class RemoteSettingsFactory implements Factory {
  public final Provider<SessionSettingsData> sessionsSettingsProvider;

  public final Provider<AppInfo> appInfoProvider;

  public final Provider<SettingsConfig> settingsConfigProvider;

  public final Provider<AdditionalProductItemTrackingInformationProvider> fetcherProvider;

  /**
   * Held untyped, its value is cast to SettingsStorage in get, so a binding of the wrong type
   * fails only when settings are built.
   */
  public final DependencyProvider fetchPolicyProvider;

  public RemoteSettingsFactory(DependencyProvider sessionsSettingsProvider,
      ContextHolder appInfoProvider, DependencyProvider settingsConfigProvider,
      DependencyProvider fetcherProvider, DependencyProvider fetchPolicyProvider) {
    this.sessionsSettingsProvider = sessionsSettingsProvider;
    this.appInfoProvider = appInfoProvider;
    this.settingsConfigProvider = settingsConfigProvider;
    this.fetcherProvider = fetcherProvider;
    this.fetchPolicyProvider = fetchPolicyProvider;
  }

  @Override
  public final Object get() {
    // Java evaluates arguments left to right, so the providers are queried in field order, and a
    // failure in one leaves the later ones untouched.
    return new RemoteSettings(sessionsSettingsProvider.get(), appInfoProvider.get(), settingsConfigProvider.get(), fetcherProvider.get(), (SettingsStorage) fetchPolicyProvider.get());
  }
}
