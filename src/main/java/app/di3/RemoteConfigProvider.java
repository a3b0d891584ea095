/*
 * Provider that returns the holder's Lazy wrapper itself, not a resolved RemoteConfigClient, after
 * passing it through Preconditions.checkNotNull.
 */
package app.di3;

import app.checks.Preconditions;

import app.inject.Lazy;

import app.remote.RemoteConfigClient;

import app.provider.Provider;

public final class RemoteConfigProvider implements Provider {
  public final ProviderHolder holder;

  public RemoteConfigProvider(ProviderHolder holder) {
    this.holder = holder;
  }

  @Override
  public final Object get() {
    Lazy<RemoteConfigClient> remoteConfig = this.holder.remoteConfig;
    Preconditions.checkNotNull(remoteConfig);
    return remoteConfig;
  }
}
