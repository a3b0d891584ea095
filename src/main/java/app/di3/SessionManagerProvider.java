/*
 * Provider that calls SessionManager.getInstance() on each get and passes the result through
 * Preconditions.checkNotNull.
 */
package app.di3;

import app.checks.Preconditions;

import com.google.firebase.perf.session.SessionManager;

import app.provider.Provider;

public final class SessionManagerProvider implements Provider {
  @Override
  public final Object get() {
    SessionManager instance = SessionManager.getInstance();
    Preconditions.checkNotNull(instance);
    return instance;
  }
}
