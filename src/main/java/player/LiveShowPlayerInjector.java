/*
 * Listener that the live show player base registers in its constructor. The first onActivityReady
 * call sets the host's injected flag. It then fetches the host's get() value, cast to
 * SearchResultQueryToScreenMapper, and casts the host to LiveShowPlayerActivity. The flag is set
 * before the fetch, so later calls do nothing even if a cast throws.
 */
package player;

import activityhooks.ActivityReadyListener;

import androidx.activity.ComponentActivity;

import de.galronia.app.zenvivel.player.activity.LiveShowPlayerActivity;

public final class LiveShowPlayerInjector implements ActivityReadyListener {

    public final LiveShowPlayerActivityBase host;

    public LiveShowPlayerInjector(LiveShowPlayerActivityBase liveShowPlayerActivityBase) {
        this.host = liveShowPlayerActivityBase;
    }

    // Injects the activity only once, when it becomes available.
    @Override
    public final void onActivityReady(ComponentActivity componentActivity) {
        LiveShowPlayerActivityBase liveShowPlayerActivityBase = this.host;
        if (!liveShowPlayerActivityBase.injected) {
            liveShowPlayerActivityBase.injected = true;
            SearchResultQueryToScreenMapper injector = (SearchResultQueryToScreenMapper) liveShowPlayerActivityBase.get();
            LiveShowPlayerActivity liveShowPlayerActivity = (LiveShowPlayerActivity) liveShowPlayerActivityBase;
            injector.getClass();
        }
    }
}
