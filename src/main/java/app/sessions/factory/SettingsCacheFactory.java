/*
 * Factory that creates a new SettingsCacheImpl on each get. It fetches a coroutine context,
 * session settings data and a data store from their providers at call time.
 */
package app.sessions.factory;

import com.google.firebase.sessions.settings.SettingsCacheImpl;

import app.common.util.Provider;
import app.datastore.DataStore;
import app.di.ContextHolder;
import app.di.DependencyProvider;
import app.di.Factory;
import app.sessions.settings.SessionSettingsData;
import kotlin.coroutines.CoroutineContext;

public final class SettingsCacheFactory implements Factory {
  public final Provider<CoroutineContext> contextProvider;

  public final Provider<SessionSettingsData> sessionSettingsProvider;

  /**
   * Kept untyped; its result is cast to DataStore in get, so a mismatched binding surfaces as
   * ClassCastException only when the cache is created.
   */
  public final DependencyProvider dataStoreProvider;

  public SettingsCacheFactory(ContextHolder contextProvider,
      DependencyProvider sessionSettingsProvider, DependencyProvider dataStoreProvider) {
    this.contextProvider = contextProvider;
    this.sessionSettingsProvider = sessionSettingsProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public final Object get() {
    return new SettingsCacheImpl(contextProvider.get(), sessionSettingsProvider.get(), (DataStore) dataStoreProvider.get());
  }
}
