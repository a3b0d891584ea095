/*
 * Compose lambda that replays a full call to StreamsFeedContentKt.StreamsFeedContent. It captures
 * the StreamsFeedUiState, an o_2 value, three callbacks, a title string, an
 * ActivityResultLauncherHolder, a TrackedIndexRange and a modifier, and on invoke passes them in
 * that order together with the composer.
 */
package feed.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;
import app.ui.TrackedIndexRange;

import de.galronia.app.zenvivel.feed.model.StreamsFeedUiState;

import launcher.ActivityResultLauncherHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StreamsFeedScreenLambda implements Function2 {
    public final StreamsFeedUiState uiState;
    public final androidx.compose.material3.o_2 colors;
    public final Function1 onFirst;
    public final Function1 onSecond;
    public final Function1 onThird;
    public final String title;
    public final ActivityResultLauncherHolder theme;
    public final TrackedIndexRange viewModel;
    public final Modifier modifier;

    /**
     * Parameters are stored one to one in declaration order and forwarded in that order, so
     * reordering them here would reorder StreamsFeedContent's inputs.
     */
    public StreamsFeedScreenLambda(StreamsFeedUiState streamsFeedUiState, androidx.compose.material3.o_2 colors, Function1 function1, Function1 function12, Function1 function13, String str, ActivityResultLauncherHolder activityResultLauncherHolder, TrackedIndexRange trackedIndexRange, Modifier modifier, int i) {
        this.uiState = streamsFeedUiState;
        this.colors = colors;
        this.onFirst = function1;
        this.onSecond = function12;
        this.onThird = function13;
        this.title = str;
        this.theme = activityResultLauncherHolder;
        this.viewModel = trackedIndexRange;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The changed value always derives from the constant 28033 and not from any stored field,
        // so every instance passes the same value.
        int updatedChanged = ChangedFlags.update(28033);
        StreamsFeedContentKt.StreamsFeedContent(uiState, colors, onFirst, onSecond, onThird, title, theme, viewModel, modifier, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
