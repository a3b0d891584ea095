/*
 * Base activity that lazily creates one ActivityComponentManager per instance, returns that
 * manager's value from get(), and stores view-model creation extras in the manager's saved-state
 * holder. The constructor registers an ActivityInjector, so injection happens when the context
 * becomes available. onCreate keeps the holder and sets its extras if they are unset, and
 * onDestroy clears them again.
 */
package app.base;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.ViewModelFactories;

import compat.StoreOwner;

import core.ValueProvider;

import extras.ViewModelCreationExtras;

import managers.ActivityComponentManager;
import managers.SavedStateHolder;

public abstract class InjectableActivity extends StoreOwner implements ValueProvider {
    public SavedStateHolder stateHolder;
    /**
     * Volatile so that the unlocked first check in getComponentManager sees a fully built manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set by ActivityInjector on its first callback, so any later callback skips injection.
     */
    public boolean injected = false;

    public InjectableActivity() {
        addContextAvailableListener(new ActivityInjector(this));
    }

    @Override // core.ValueProvider
    public final Object get() {
        return getComponentManager().get();
    }

    @Override // androidx.activity.ComponentActivity
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Checked again under the lock so that two threads passing the first check
                // together create only one manager.
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SavedStateHolder holder = getComponentManager().getStateHolder();
        this.stateHolder = holder;
        // If the holder already has extras they are kept as they are.
        if (holder.extras == null) {
            ViewModelCreationExtras extras = (ViewModelCreationExtras) getDefaultViewModelCreationExtras();
            // Throws instead of storing extras when the holder reports that the activity does not
            // extend ComponentActivity.
            if (!holder.extendsComponentActivity) {
                throw new IllegalStateException("setExtras should only be called for an Activity that extends ComponentActivity");
            }
            holder.extras = extras;
        }
    }

    @Override // android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        // stateHolder stays null if onCreate never assigned it, and the check avoids a
        // NullPointerException in that case.
        SavedStateHolder holder = this.stateHolder;
        if (holder != null) {
            holder.extras = null;
        }
    }
}
