/*
 * Replays a call to CountdownKt.Countdown inside a Compose content callback. It hands over the end
 * time, the finish callback, modifier, color and both flag words captured in the constructor, plus
 * the Composer it receives.
 */
package app.compose.lambdas3;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import de.galronia.app.zenvivel.show.upcoming.compose.CountdownKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Forwards the captured end time, callback, modifier and color to the countdown composable. */
public final class CountdownLambda implements Function2 {
    public final long endTime;
    /**
     * Passed to Countdown as is; this class never calls it itself.
     */
    public final Function0 onFinished;
    public final Modifier modifier;
    public final long color;
    public final int changedFlags;
    public final int flags;

    public CountdownLambda(
            long endTime,
            Function0 onFinished,
            Modifier modifier,
            long color,
            int changedFlags,
            int flags
    ) {
        this.endTime = endTime;
        this.onFinished = onFinished;
        this.modifier = modifier;
        this.color = color;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only the first flag word is altered, by setting its lowest bit, so 0 becomes 1 and 6
        // becomes 7. The result of ChangedFlags.update is passed, while the second word goes
        // through as captured.
        int modifiedFlags = ChangedFlags.update(changedFlags | 1);
        CountdownKt.Countdown(
                endTime, onFinished, modifier, color, composer, modifiedFlags, flags
        );
        return Unit.INSTANCE;
    }
}
