/*
 * Bundles several small no-argument actions behind one Function0, chosen by kind. They are:
 * cycling an index over a list or an array, building a Header from two strings, sending a
 * show-clicked event, and removing a reaction entry from a snapshot list. The two Object fields
 * hold different types per kind, so the caller must pair each kind with matching arguments or the
 * casts in invoke fail.
 */
package app.compose.lambdas3;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import de.galronia.app.zenvivel.common.model.FeedShowUiModel;
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileEvent;

import chat.reactions.ReactionEntry;

import kotlinx.collections.immutable.ImmutableList;

import model.Header;

import state.IntStateHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Runs one of several captured actions, chosen by {@code kind}. */
public final class MultiActionLambda implements Function0 {
    public final int kind;
    public final Object list;
    public final Object state;

    public MultiActionLambda(int kind, Object list, Object state) {
        this.kind = kind;
        this.list = list;
        this.state = state;
    }

    /**
     * Fixes kind to 4, so invoke takes the default branch and cycles over the array.
     */
    public MultiActionLambda(IntStateHolder state, Object[] list) {
        this.kind = 4;
        this.state = state;
        this.list = list;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ImmutableList items = (ImmutableList) this.list;
                IntStateHolder state = (IntStateHolder) this.state;
                // Advances the stored index and wraps it, so 2 in a list of 3 becomes 0. An empty
                // list makes the modulo throw ArithmeticException.
                state.setIntValue((state.getIntValue() + 1) % items.size());
                return Unit.INSTANCE;
            }
            case 1: {
                String title = (String) this.list;
                String description = (String) this.state;
                // Unlike the other branches, this one returns the new Header instead of Unit.
                return new Header(title, description);
            }
            case 2: {
                Function1 onUpcomingShowClicked = (Function1) this.list;
                FeedShowUiModel.Upcoming show = (FeedShowUiModel.Upcoming) this.state;
                onUpcomingShowClicked.invoke(new CreatorProfileEvent.ShowClicked(show));
                return Unit.INSTANCE;
            }
            case 3:
                ((SnapshotStateList) this.list).remove((ReactionEntry) this.state);
                return Unit.INSTANCE;
            // Any kind not matched above lands here, not just 4. The same wrap-around applies to
            // the array length, and an empty array throws ArithmeticException.
            default: {
                IntStateHolder carouselState = (IntStateHolder) this.state;
                Object[] images = (Object[]) this.list;
                carouselState.setIntValue((carouselState.getIntValue() + 1) % images.length);
                return Unit.INSTANCE;
            }
        }
    }
}
