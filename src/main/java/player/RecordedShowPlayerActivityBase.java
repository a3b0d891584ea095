/*
 * Base for the recorded show player activity. It creates its ActivityComponentHolder at most once,
 * on first use by get() or onCreate, and serves get() from it. During onCreate it caches the
 * holder's ExtrasHolder and sets missing extras from M(); onDestroy sets them back to null. L()
 * passes the superclass L() through ViewModelFactories.createFactory.
 */
package player;

import android.os.Bundle;

import androidx.lifecycle.Z_2;

import app.viewmodel.ViewModelFactories;

import componentmanager.ActivityComponentHolder;
import componentmanager.ExtrasHolder;

import core.ValueProvider;

import de.galronia.app.zenvivel.player.viewmodel.StreamingShowPlayerViewModel;

import lifecycleextras.ViewModelCreationExtras;

public abstract class RecordedShowPlayerActivityBase<ShowPlayerViewModel extends StreamingShowPlayerViewModel> extends BaseShowPlayerActivity<ShowPlayerViewModel> implements ValueProvider {

    /**
     * Null until onCreate assigns it; onDestroy checks for that before clearing extras.
     */
    public ExtrasHolder extrasHolder;

    public volatile ActivityComponentHolder componentManager;

    public final Object lock = new Object();

    /**
     * Flag owned by RecordedShowPlayerInjector, which sets it on the first onActivityReady call.
     */
    public boolean injected = false;

    public RecordedShowPlayerActivityBase() {
        J(new RecordedShowPlayerInjector(this));
    }

    @Override
    public final Object get() {
        return this.getComponentManager().get();
    }

    @Override
    public final Z_2.c_2 L() {
        return ViewModelFactories.createFactory(this, super.L());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        this.extrasHolder = this.getComponentManager().getExtrasHolder();
        if (this.extrasHolder.extras == null) {
            ViewModelCreationExtras extras = (ViewModelCreationExtras) M();
            ExtrasHolder holder = this.extrasHolder;
            // Only a holder flagged as a ComponentActivity accepts extras; otherwise onCreate
            // fails with IllegalStateException. Extras that are already present skip this check
            // entirely.
            if (holder.isComponentActivity) {
                holder.extras = extras;
            } else {
                throw new IllegalStateException("setExtras should only be called for an Activity that extends ComponentActivity");
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        ExtrasHolder holder = this.extrasHolder;
        if (holder != null) {
            holder.extras = null;
        }
    }

    public final ActivityComponentHolder getComponentManager() {
        // Fast path without the lock once the volatile field is set; the inner null check stops a
        // thread that waited on the lock from making a second holder.
        if (this.componentManager == null) {
            Object lock = this.lock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentHolder(this);
                }
            }
        }

        return this.componentManager;
    }
}
