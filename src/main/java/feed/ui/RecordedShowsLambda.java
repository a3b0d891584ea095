/*
 * Compose lambda that forwards a RecordedShows feed item, its k_2 state, two callbacks and a
 * modifier to StreamsFeedContentKt.RecordedShowsRow.
 */
package feed.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import de.galronia.app.zenvivel.feed.model.StreamsFeedItemUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import T0.k_2;

public final class RecordedShowsLambda implements Function2 {
    public final StreamsFeedItemUiModel.RecordedShows shows;
    public final k_2 state;
    public final Function1 onClick;
    public final Function1 onSelect;
    public final Modifier modifier;

    public RecordedShowsLambda(StreamsFeedItemUiModel.RecordedShows recordedShows, k_2 showState, Function1 function1, Function1 function12, Modifier modifier, int i) {
        this.shows = recordedShows;
        this.state = showState;
        this.onClick = function1;
        this.onSelect = function12;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The composer is the first invoke argument; the second must be a non-null Integer, which
        // is unboxed and dropped.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The changed value always comes from the fixed constant 24577, so it is the same for
        // every instance and call, however the lambda was built.
        int updatedChanged = ChangedFlags.update(24577);
        StreamsFeedContentKt.RecordedShowsRow(shows, state, onClick, onSelect, modifier, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
