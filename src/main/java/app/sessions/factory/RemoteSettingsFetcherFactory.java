/*
 * Factory that creates a new RemoteSettingsFetcher on each get from the provided settings config
 * and the CoroutineContext stored in the holder.
 */
package app.sessions.factory;

import com.google.firebase.sessions.settings.RemoteSettingsFetcher;

import app.common.util.Provider;
import app.di.ContextHolder;
import app.di.DependencyProvider;
import app.di.Factory;
import app.sessions.settings.SettingsConfig;
import kotlin.coroutines.CoroutineContext;

public final class RemoteSettingsFetcherFactory implements Factory {
  public final Provider<SettingsConfig> configProvider;

  public final ContextHolder coroutineContextProvider;

  /**
   * The constructor takes the holder first and the config second, which is the reverse of the
   * order the fetcher takes them.
   */
  public RemoteSettingsFetcherFactory(ContextHolder coroutineContextProvider, DependencyProvider configProvider) {
    this.configProvider = configProvider;
    this.coroutineContextProvider = coroutineContextProvider;
  }

  @Override
  public final Object get() {
    return new RemoteSettingsFetcher(configProvider.get(), (CoroutineContext) coroutineContextProvider.instance);
  }
}
