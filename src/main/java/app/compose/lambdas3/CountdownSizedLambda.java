/*
 * Replays a call to CountdownKt.ClockDigitSlot inside a Compose content callback. It supplies the
 * captured int value, modifier, padding and two flag words along with the Composer the callback is
 * given.
 */
package app.compose.lambdas3;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import de.galronia.app.zenvivel.show.upcoming.compose.CountdownKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Forwards the captured value, modifier and padding to the clock digit slot composable. */
public final class CountdownSizedLambda implements Function2 {
    public final int value;
    public final Modifier modifier;
    public final int padding;
    public final int changedFlags;
    public final int flags;

    public CountdownSizedLambda(
            int value,
            Modifier modifier,
            int padding,
            int changedFlags,
            int flags
    ) {
        this.value = value;
        this.modifier = modifier;
        this.padding = padding;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The captured changed flags get bit 0 set before ChangedFlags.update, so 2 becomes 3. The
        // second flag word is forwarded untouched as the last argument.
        int modifiedFlags = ChangedFlags.update(changedFlags | 1);
        CountdownKt.ClockDigitSlot(
                value, modifier, padding, composer, modifiedFlags, flags
        );
        return Unit.INSTANCE;
    }
}
