/*
 * Replays a call to CountdownKt.ColonSeparator from inside a Compose content callback, using the
 * end time, modifier and changed flags stored when the object was built.
 */
package app.compose.lambdas3;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import de.galronia.app.zenvivel.show.upcoming.compose.CountdownKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Forwards the captured end time and modifier to the countdown separator composable. */
public final class CountdownBoxLambda implements Function2 {
    public final long endTime;
    public final Modifier modifier;
    public final int changedFlags;

    public CountdownBoxLambda(int changedFlags, long endTime, Modifier modifier) {
        this.endTime = endTime;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The argument order differs from the constructor's: the updated flags come first, then
        // the end time, the Composer and the modifier. The flags get their lowest bit set before
        // ChangedFlags.update.
        CountdownKt.ColonSeparator(
                ChangedFlags.update(changedFlags | 1),
                endTime,
                composer,
                modifier
        );
        return Unit.INSTANCE;
    }
}
