/*
 * Provider that calls RemoteConfigManager.getInstance() on each get and passes the result through
 * Preconditions.checkNotNull.
 */
package app.di3;

import app.checks.Preconditions;

import com.google.firebase.perf.config.RemoteConfigManager;

import app.provider.Provider;

public final class RemoteConfigManagerProvider implements Provider {
  @Override
  public final Object get() {
    RemoteConfigManager instance = RemoteConfigManager.getInstance();
    Preconditions.checkNotNull(instance);
    return instance;
  }
}
