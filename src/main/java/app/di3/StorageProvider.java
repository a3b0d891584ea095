/*
 * Provider that calls StorageManager.getInstance() on each get and checks the result with
 * Preconditions.checkNotNull.
 */
package app.di3;

import app.checks.Preconditions;

import app.provider.Provider;

import app.storage.StorageManager;

public final class StorageProvider implements Provider {
  @Override
  public final Object get() {
    StorageManager instance = StorageManager.getInstance();
    Preconditions.checkNotNull(instance);
    return instance;
  }
}
