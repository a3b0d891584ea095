/*
 * Factory that, on each get, wraps the holder's Context in a new ContextPermissionImpl, so every
 * call returns a fresh wrapper.
 */
package app.sessions.factory;

import android.content.Context;

import app.di.ContextHolder;
import app.di.Factory;

public final class ContextFactory implements Factory {
  public final ContextHolder provider;

  public ContextFactory(ContextHolder provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    // The held instance is cast directly, so a holder that contains anything other than a Context
    // fails with ClassCastException here.
    Context context = (Context) provider.instance;
    return new ContextPermissionImpl(context);
  }
}
