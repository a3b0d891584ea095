/*
 * Replays a call to UpcomingStreamCountdownWithBannerKt.UpcomingStreamCountdownWithBanner from a
 * Compose content callback. It passes the two captured booleans, the countdown model and the
 * modifier along with the received Composer.
 */
package app.compose.lambdas3;

import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserCountdownUiModel;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import de.galronia.app.zenvivel.show.upcoming.compose.UpcomingStreamCountdownWithBannerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Forwards the captured countdown arguments to the countdown-with-banner composable. */
public final class StreamTeaserCountdownLambda implements Function2 {
    public final boolean isLive;
    public final boolean showCountdown;
    public final StreamTeaserCountdownUiModel countdown;
    public final Modifier modifier;

    public StreamTeaserCountdownLambda(
            boolean isLive,
            boolean showCountdown,
            StreamTeaserCountdownUiModel countdown,
            Modifier modifier,
            int unused
    ) {
        this.isLive = isLive;
        this.showCountdown = showCountdown;
        this.countdown = countdown;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // No changed flags are captured, so a fixed constant is passed through ChangedFlags.update
        // on every call. The Integer received by the callback is cast but not otherwise used.
        int flags = ChangedFlags.update(3073);
        UpcomingStreamCountdownWithBannerKt.UpcomingStreamCountdownWithBanner(
                this.isLive, this.showCountdown, this.countdown, this.modifier, composer, flags
        );
        return Unit.INSTANCE;
    }
}
