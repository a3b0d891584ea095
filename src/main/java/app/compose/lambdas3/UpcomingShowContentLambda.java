/*
 * Replays a call to UpcomingShowAnimatedImageKt.UpcomingShowAnimatedImage from a Compose content
 * callback. It passes the captured label, list state, selected index, modifier, width, height and
 * flags along with the Composer it receives.
 */
package app.compose.lambdas3;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import de.galronia.app.zenvivel.show.upcoming.compose.UpcomingShowAnimatedImageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Forwards the captured arguments to the upcoming-show composable. */
public final class UpcomingShowContentLambda implements Function2 {
    public final String label;
    /**
     * Passed on by reference; this class does not read it.
     */
    public final LazyListState listState;
    public final int selectedIndex;
    public final Modifier modifier;
    public final float width;
    public final float height;
    public final int changedFlags;

    public UpcomingShowContentLambda(
            String label,
            LazyListState listState,
            int selectedIndex,
            Modifier modifier,
            float width,
            float height,
            int changedFlags
    ) {
        this.label = label;
        this.listState = listState;
        this.selectedIndex = selectedIndex;
        this.modifier = modifier;
        this.width = width;
        this.height = height;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 of the captured changed flags is set before ChangedFlags.update, so 16 becomes 17.
        // The Integer passed to the callback does not enter the flags.
        int flags = ChangedFlags.update(this.changedFlags | 1);
        UpcomingShowAnimatedImageKt.UpcomingShowAnimatedImage(
                this.label, this.listState, this.selectedIndex, this.modifier, this.width, this.height, composer, flags
        );
        return Unit.INSTANCE;
    }
}
