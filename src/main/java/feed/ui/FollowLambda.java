/*
 * Compose lambda that forwards a FeedShowUiModel, its FollowUiState, a k_2 state, two callbacks
 * and a modifier to StreamsFeedContent.StreamsFeedCard, along with two int values. The first int
 * goes through ChangedFlags.update after its bit 0 is set, and the second is passed unchanged as
 * the last argument.
 */
package feed.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import de.galronia.app.zenvivel.common.follow.model.FollowUiState;
import de.galronia.app.zenvivel.common.model.FeedShowUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import T0.k_2;

public final class FollowLambda implements Function2 {
    public final FeedShowUiModel show;
    public final FollowUiState followState;
    public final k_2 state;
    public final Function1 onFollow;
    public final Function1 onClick;
    public final Modifier modifier;
    public final int flags;
    public final int extraFlags;

    /**
     * Of the two trailing ints, the first (i2) becomes flags and the last (i) becomes extraFlags;
     * swapping them at a call site would change both values StreamsFeedCard receives.
     */
    public FollowLambda(FeedShowUiModel feedShowUiModel, FollowUiState followUiState,
                        k_2 showState, Function1 function1, Function1 function12,
                        Modifier modifier, int i2, int i) {
        this.show = feedShowUiModel;
        this.followState = followUiState;
        this.state = showState;
        this.onFollow = function1;
        this.onClick = function12;
        this.modifier = modifier;
        this.flags = i2;
        this.extraFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int updatedChanged = ChangedFlags.update(flags | 1);
        StreamsFeedContent.StreamsFeedCard(show, followState, state, onFollow, onClick, modifier,
                composer, updatedChanged, extraFlags);
        return Unit.INSTANCE;
    }
}
