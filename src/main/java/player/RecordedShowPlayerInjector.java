/*
 * Hook that the recorded show player base installs from its constructor. Only the first
 * onActivityReady call does work: it sets the host's injected flag, reads get() as a
 * SharedSessionRepositoryKey and casts the host to RecordedShowPlayerActivity. Since the flag is
 * set first, any later call returns at once, even after a failing cast.
 */
package player;

import activityhooks.ActivityReadyListener;

import androidx.activity.ComponentActivity;

import de.galronia.app.zenvivel.player.activity.RecordedShowPlayerActivity;

public final class RecordedShowPlayerInjector implements ActivityReadyListener {

    public final RecordedShowPlayerActivityBase host;

    public RecordedShowPlayerInjector(RecordedShowPlayerActivityBase recordedShowPlayerActivityBase) {
        this.host = recordedShowPlayerActivityBase;
    }

    // Injects the activity only once, when it becomes available.
    @Override
    public final void onActivityReady(ComponentActivity componentActivity) {
        RecordedShowPlayerActivityBase recordedShowPlayerActivityBase = this.host;
        if (!recordedShowPlayerActivityBase.injected) {
            recordedShowPlayerActivityBase.injected = true;
            SharedSessionRepositoryKey injector = (SharedSessionRepositoryKey) recordedShowPlayerActivityBase.get();
            RecordedShowPlayerActivity recordedShowPlayerActivity = (RecordedShowPlayerActivity) recordedShowPlayerActivityBase;
            injector.getClass();
        }
    }
}
