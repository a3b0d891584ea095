/*
 * Provider that returns the holder's Lazy Es2ConfigMapper wrapper unresolved, after passing it
 * through Preconditions.checkNotNull.
 */
package app.di3;

import app.checks.Preconditions;

import app.inject.Lazy;

import app.mapping.Es2ConfigMapper;

import app.provider.Provider;

public final class TransportProvider implements Provider {
  public final ProviderHolder holder;

  public TransportProvider(ProviderHolder holder) {
    this.holder = holder;
  }

  @Override
  public final Object get() {
    Lazy<Es2ConfigMapper> transport = this.holder.transport;
    Preconditions.checkNotNull(transport);
    return transport;
  }
}
