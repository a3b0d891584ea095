/*
 * Provider that returns the AppInfo held in a ProviderHolder, passing it through
 * Preconditions.checkNotNull on each get.
 */
package app.di3;

import app.checks.Preconditions;

import app.info.AppInfo;

import app.provider.Provider;

public final class NetworkProvider implements Provider {
  public final ProviderHolder holder;

  public NetworkProvider(ProviderHolder holder) {
    this.holder = holder;
  }

  @Override
  public final Object get() {
    // The holder's field is final, so every call returns the same object.
    AppInfo network = this.holder.network;
    Preconditions.checkNotNull(network);
    return network;
  }
}
