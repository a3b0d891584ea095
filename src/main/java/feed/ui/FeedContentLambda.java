/*
 * Compose lambda that captures every argument of StreamsFeedContentKt.FeedList and replays them on
 * invoke, deriving the changed value from the stored flags. The composer arrives as the first
 * argument; the second must be a non-null Integer, which is unboxed and otherwise ignored.
 */
package feed.ui;

import androidx.compose.runtime.Composer;

import app.geometry.ChangedFlags;
import app.ui.TrackedIndexRange;

import collections.ImmutableList2;

import launcher.ActivityResultLauncherHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FeedContentLambda implements Function2 {
    public final ImmutableList2 state;
    public final Function1 onFirst;
    public final Function1 onSecond;
    public final Function1 onThird;
    /**
     * Holds an ActivityResultLauncherHolder, forwarded as FeedList's fifth argument; viewModel
     * likewise holds a TrackedIndexRange, forwarded sixth.
     */
    public final ActivityResultLauncherHolder theme;
    public final TrackedIndexRange viewModel;
    public final int flags;

    public FeedContentLambda(ImmutableList2 immutableList2, Function1 function1, Function1 function12,
                             Function1 function13, ActivityResultLauncherHolder activityResultLauncherHolder,
                             TrackedIndexRange trackedIndexRange, int i) {
        this.state = immutableList2;
        this.onFirst = function1;
        this.onSecond = function12;
        this.onThird = function13;
        this.theme = activityResultLauncherHolder;
        this.viewModel = trackedIndexRange;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The stored flags with bit 0 set go through ChangedFlags.update, so flags 8 become 9
        // first.
        int updatedChanged = ChangedFlags.update(flags | 1);
        StreamsFeedContentKt.FeedList(state, onFirst, onSecond, onThird, theme, viewModel,
                composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
