/*
 * Compose lambda that stores a FeedShowUiModel, its k_2 state, two callbacks, two Integer values
 * and a modifier, and forwards them unchanged to StreamsFeedContent.FeedShowItem.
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

public final class FeedShowLambda implements Function2 {
    public final FeedShowUiModel show;
    public final k_2 state;
    public final Function1 onClick;
    public final Function1 onSelect;
    /**
     * likes and comments are passed as boxed Integers without unboxing, so null values reach
     * FeedShowItem unchanged.
     */
    public final Integer likes;
    public final Integer comments;
    public final Modifier modifier;

    public FeedShowLambda(FeedShowUiModel feedShowUiModel, k_2 showState,
                          Function1 function1, Function1 function12, Integer num, Integer num2,
                          Modifier modifier, int i) {
        this.show = feedShowUiModel;
        this.state = showState;
        this.onClick = function1;
        this.onSelect = function12;
        this.likes = num;
        this.comments = num2;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The changed value is ChangedFlags.update(1) on every call, and nothing stored on the
        // instance affects it.
        int updatedChanged = ChangedFlags.update(1);
        StreamsFeedContent.FeedShowItem(show, state, onClick, onSelect, likes, comments,
                modifier, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
