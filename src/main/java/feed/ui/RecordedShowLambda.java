/*
 * Compose lambda that keeps a recorded FeedShowUiModel, its k_2 state, five callbacks and a
 * modifier, and passes them to FeedShowContent.RecordedShowCard in stored order. The composer
 * comes from the first invoke argument; the second must be a non-null Integer and is unboxed and
 * then dropped.
 */
package feed.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import de.galronia.app.zenvivel.common.model.FeedShowUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import T0.k_2;

public final class RecordedShowLambda implements Function2 {
    public final FeedShowUiModel.Recorded show;
    public final k_2 state;
    public final Function1 onFirst;
    public final Function1 onSecond;
    public final Function1 onThird;
    public final Function1 onFourth;
    public final Function1 onFifth;
    public final Modifier modifier;
    public final int flags;

    /**
     * The five Function1 arguments are stored as onFirst to onFifth in parameter order and reach
     * RecordedShowCard in that same order, so their positions must match its parameters.
     */
    public RecordedShowLambda(FeedShowUiModel.Recorded recorded, k_2 showState,
                              Function1 function1, Function1 function12, Function1 function13,
                              Function1 function14, Function1 function15,
                              Modifier modifier, int i) {
        this.show = recorded;
        this.state = showState;
        this.onFirst = function1;
        this.onSecond = function12;
        this.onThird = function13;
        this.onFourth = function14;
        this.onFifth = function15;
        this.modifier = modifier;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Setting bit 0 turns stored flags 0 into 1 before ChangedFlags.update.
        int updatedChanged = ChangedFlags.update(flags | 1);
        FeedShowContent.RecordedShowCard(show, state, onFirst, onSecond, onThird, onFourth,
                onFifth, modifier, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
