/*
 * Recomposes the posts screen body that holds posts: the captured UI state, two callbacks, scroll
 * index and offset, list state, top app bar state, button style, host state, modifier and active
 * flag go to PostsScreenBody. Two control words are derived from the stored changed and changed1
 * values.
 */
package feed.compose;

import androidx.compose.material3.TopAppBarState;

import de.galronia.app.zenvivel.feed.post.compose.PostsScreenKt;
import de.galronia.app.zenvivel.feed.post.model.PostsUiState;

import style.ButtonStyle;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PostsRefreshLambda implements Function2 {
    public final PostsUiState.WithPosts uiState;
    /**
     * primaryCallback and secondaryCallback are both Function1 and are forwarded in different
     * argument slots, so swapping them compiles silently.
     */
    public final Function1 primaryCallback;
    /**
     * index and offset are adjacent ints whose order must match PostsScreenBody.
     */
    public final int index;
    public final int offset;
    public final androidx.compose.foundation.lazy.b_2 listState;
    public final TopAppBarState topAppBarState;
    public final ButtonStyle buttonStyle;
    public final androidx.compose.material3.s_2 hostState;
    public final Function1 secondaryCallback;
    public final Modifier modifier;
    public final boolean active;
    /**
     * changed has its lowest bit forced before update, so 2 becomes 3; changed1 goes to update as
     * it is.
     */
    public final int changed;
    public final int changed1;

    public PostsRefreshLambda(PostsUiState.WithPosts uiState, Function1 primaryCallback, int index, int offset, androidx.compose.foundation.lazy.b_2 listState, TopAppBarState topAppBarState, ButtonStyle buttonStyle, androidx.compose.material3.s_2 hostState, Function1 secondaryCallback, Modifier modifier, boolean active, int changed, int changed1) {
        this.uiState = uiState;
        this.primaryCallback = primaryCallback;
        this.index = index;
        this.offset = offset;
        this.listState = listState;
        this.topAppBarState = topAppBarState;
        this.buttonStyle = buttonStyle;
        this.hostState = hostState;
        this.secondaryCallback = secondaryCallback;
        this.modifier = modifier;
        this.active = active;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int q = ChangedFlags.update(this.changed | 1);
        int q1 = ChangedFlags.update(this.changed1);
        // The Composer comes before the two control words, which come last, in the order q then
        // q1.
        PostsScreenKt.PostsScreenBody(this.uiState, this.primaryCallback, this.index, this.offset, this.listState, this.topAppBarState, this.buttonStyle, this.hostState, this.secondaryCallback, this.modifier, this.active, composer, q, q1);
        return Unit.INSTANCE;
    }
}
