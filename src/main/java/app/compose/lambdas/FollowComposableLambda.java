/*
 * Two-way restart callback that re-runs either ResultsList (kind 0) or FollowSuggestionMessage
 * (kind 1), depending on which constructor built it. The fields first, second and modifier are
 * shared slots whose types change with kind. For kind 0 they hold the lazy list, the item list and
 * the tracked index range; for kind 1 they hold the annotated text, the follow state and a
 * Modifier. invoke casts them back by kind, and both branches pass the stored flags with the
 * lowest bit set through ChangedFlags.updateChangedFlags.
 */
package app.compose.lambdas;

import kotlinx.collections.immutable.ImmutableList;
import app.geometry.ChangedFlags;
import app.text.AnnotatedText;
import app.ui.TrackedIndexRange;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import de.galronia.app.zenvivel.common.follow.model.FollowUiState;
import de.galronia.app.zenvivel.player.chat.compose.FollowSuggestionMessageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FollowComposableLambda implements Function2 {

    // 0 restarts the results list, 1 restarts the follow suggestion message
    public final int kind;

    public final Object first;

    public final Object second;

    public final Function1 onEvent;

    /**
     * Despite its name, this holds a TrackedIndexRange for kind 0 and a Modifier only for kind 1.
     */
    public final Object modifier;

    public final int flags;

    /**
     * Parameter order here differs from both the storage order and the callee's order; invoke
     * reorders them into FollowSuggestionMessage's flags-first signature.
     */
    public FollowComposableLambda(int flags, Modifier modifier, FollowUiState followUiState, AnnotatedText annotatedText, Function1 onEvent) {
        this.kind = 1;
        this.first = annotatedText;
        this.second = followUiState;
        this.onEvent = onEvent;
        this.modifier = modifier;
        this.flags = flags;
    }

    public FollowComposableLambda(androidx.compose.foundation.lazy.b_2 lazyList, ImmutableList items, TrackedIndexRange trackedRange, Function1 onEvent, int flags) {
        this.kind = 0;
        this.first = lazyList;
        this.second = items;
        this.onEvent = onEvent;
        this.modifier = trackedRange;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                androidx.compose.foundation.lazy.b_2 lazyList = (androidx.compose.foundation.lazy.b_2) this.first;
                ImmutableList immutableList2 = (ImmutableList) this.second;
                // In this branch the modifier slot is read as a TrackedIndexRange, matching what
                // the kind 0 constructor stored.
                TrackedIndexRange trackedIndexRange = (TrackedIndexRange) this.modifier;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int changed = ChangedFlags.updateChangedFlags(this.flags | 1);
                TrackingResultsKt.ResultsList(lazyList, immutableList2, trackedIndexRange, this.onEvent, composer, changed);
                return Unit.INSTANCE;
            default:
                AnnotatedText annotatedText = (AnnotatedText) this.first;
                FollowUiState followUiState = (FollowUiState) this.second;
                Modifier modifier = (Modifier) this.modifier;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                FollowSuggestionMessageKt.FollowSuggestionMessage(ChangedFlags.updateChangedFlags(this.flags | 1), composer2, modifier, followUiState, annotatedText, this.onEvent);
                return Unit.INSTANCE;
        }
    }
}
