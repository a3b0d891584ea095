/*
 * Function2 adapter that calls the activity's PlayerOverlay with the isPlaying value fixed at
 * construction and the composer passed to invoke. The changed value is computed as
 * ChangedFlags.computeChangedFlags(1) on each call.
 */
package player;

import app.geometry.ChangedFlags;

import de.galronia.app.zenvivel.player.activity.RecordedShowPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecordedShowPlayerOverlay implements Function2 {

    public final RecordedShowPlayerActivity activity;

    public final boolean isPlaying;

    public RecordedShowPlayerOverlay(RecordedShowPlayerActivity activity, boolean isPlaying, int flags) {
        this.activity = activity;
        this.isPlaying = isPlaying;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) obj;
        int changed = ChangedFlags.computeChangedFlags(1);
        this.activity.PlayerOverlay(this.isPlaying, composer, changed);
        return Unit.a;
    }
}
