/*
 * Replays a call to CountdownKt.AnimatedDigit from a Compose content callback. It passes the two
 * stored booleans, the stored character and the modifier together with the caller's Composer.
 */
package app.compose.lambdas3;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import de.galronia.app.zenvivel.show.upcoming.compose.CountdownKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Forwards the captured flags, character and modifier to the animated digit composable. */
public final class CountdownFlagLambda implements Function2 {
    public final boolean isVisible;
    public final char separator;
    public final Modifier modifier;
    public final boolean isEnabled;

    public CountdownFlagLambda(
            boolean isVisible,
            char separator,
            Modifier modifier,
            boolean isEnabled,
            int unused
    ) {
        this.isVisible = isVisible;
        this.separator = separator;
        this.modifier = modifier;
        this.isEnabled = isEnabled;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // No changed flags are captured here, so the flag argument is always
        // ChangedFlags.update(1). This holds whatever Integer the caller supplies as the second
        // argument, which is cast but not otherwise read.
        int flags = ChangedFlags.update(1);
        CountdownKt.AnimatedDigit(
                this.isVisible,
                this.separator,
                this.modifier,
                this.isEnabled,
                composer,
                flags
        );
        return Unit.INSTANCE;
    }
}
