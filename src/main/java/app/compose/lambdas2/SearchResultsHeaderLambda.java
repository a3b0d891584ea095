/*
 * Replays either SearchResultsScreenKt.ActionButton for kind 0 or
 * FadingReactionBoxKt.FadingReactionBox for any other kind, using arguments captured by the
 * matching constructor. Both constructors fill the same fields but map them differently. first,
 * second and third change type with kind, while callback, modifier and flags mean the same in
 * both. In each branch the stored flags get their lowest bit set before ChangedFlags.update.
 */
package app.compose.lambdas2;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;

import com.ixbefen.chat.corelib.ui.box.composable.reaction.FadingReactionBoxKt;
import com.ixbefen.chat.corelib.ui.box.model.ChatBoxUiState;

import de.galronia.app.search.result.compose.SearchResultsScreenKt;

import slider.SliderState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SearchResultsHeaderLambda implements Function2 {
    // Selects which of the merged lambdas this instance runs.
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Function0 callback;
    public final int flags;
    public final Modifier modifier;

    /**
     * Kind 0 stores two strings, a painter, a callback, a modifier and flags, in argument order.
     */
    public SearchResultsHeaderLambda(String str, String str2, Painter painter, Function0 function0, Modifier modifier, int i) {
        this.kind = 0;
        this.first = str;
        this.second = str2;
        this.third = painter;
        this.callback = function0;
        this.modifier = modifier;
        this.flags = i;
    }

    /**
     * Kind 1 puts the first Function0 in callback and the second in second, and invoke passes them
     * back in that same order. first holds the chat box state and third the slider state.
     */
    public SearchResultsHeaderLambda(ChatBoxUiState chatBoxUiState, Function0 function0, Function0 function02, Modifier modifier, SliderState sliderState, int i) {
        this.kind = 1;
        this.first = chatBoxUiState;
        this.callback = function0;
        this.second = function02;
        this.modifier = modifier;
        this.third = sliderState;
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                int changed = ChangedFlags.update(this.flags | 1);
                SearchResultsScreenKt.ActionButton((String) this.first, (String) this.second, (Painter) this.third, this.callback, this.modifier, (Composer) obj, changed);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                // Here first and third are cast to ChatBoxUiState and SliderState, so an instance
                // built by the kind 0 constructor would fail these casts.
                FadingReactionBoxKt.FadingReactionBox((ChatBoxUiState) this.first, this.callback, (Function0) this.second, this.modifier, (SliderState) this.third, (Composer) obj, ChangedFlags.update(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
