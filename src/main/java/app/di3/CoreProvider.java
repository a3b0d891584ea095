/*
 * Provider that returns the ServiceLocator held in a ProviderHolder, passing it through
 * Preconditions.checkNotNull on each get.
 */
package app.di3;

import app.checks.Preconditions;

import app.locator.ServiceLocator;

import app.provider.Provider;

public final class CoreProvider implements Provider {
  public final ProviderHolder holder;

  public CoreProvider(ProviderHolder holder) {
    this.holder = holder;
  }

  @Override
  public final Object get() {
    // The holder's field is final, so every call returns the same locator.
    ServiceLocator core = this.holder.core;
    Preconditions.checkNotNull(core);
    return core;
  }
}
