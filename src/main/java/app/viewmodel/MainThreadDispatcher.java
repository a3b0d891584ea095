/*
 * Notifies every registered MainThreadListener, and refuses to run off the main thread.
 */
package app.viewmodel;

import android.os.Looper;

import app.cardview.CardViewDelegateImpl;
import listener.MainThreadListener;
import registry.ListenerRegistry;

import java.util.HashSet;

public final class MainThreadDispatcher implements ListenerRegistry {

  public final HashSet<MainThreadListener> listeners = new HashSet<>();

  public final void dispatchToListeners() {
    // The main looper's thread is cached in a static field on first use and compared by identity
    // afterwards.
    if (CardViewDelegateImpl.workerThread == null) {
      CardViewDelegateImpl.workerThread = Looper.getMainLooper().getThread();
    }
    if (Thread.currentThread() != CardViewDelegateImpl.workerThread) {
      throw new IllegalStateException("Must be called on the Main thread.");
    }
    HashSet<MainThreadListener> listeners = this.listeners;
    // HashSet order is unspecified. A listener that adds or removes listeners during this loop
    // makes the iterator throw ConcurrentModificationException.
    for (MainThreadListener listener : listeners) {
      listener.onMainThread();
    }
  }
}
