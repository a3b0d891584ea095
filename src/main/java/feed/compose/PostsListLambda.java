/*
 * Hosts the posts screen content: index, offset, two callbacks, UI state, list and host state
 * objects, modifier and active flag are forwarded to PostsScreenContent on each invocation. The
 * flags come from a fixed constant rather than from the changed constructor argument.
 */
package feed.compose;

import de.galronia.app.zenvivel.feed.post.compose.PostsScreenKt;
import de.galronia.app.zenvivel.feed.post.model.PostsUiState;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PostsListLambda implements Function2 {
    /**
     * index and offset are adjacent ints, so swapping them at construction compiles without error.
     */
    public final int index;
    public final int offset;
    public final Function1 primaryCallback;
    public final PostsUiState uiState;
    /**
     * The list state and host state are stored only to be forwarded; this class never reads them.
     */
    public final androidx.compose.foundation.lazy.b_2 listState;
    public final androidx.compose.material3.s_2 hostState;
    public final Function1 secondaryCallback;
    public final Modifier modifier;
    public final boolean active;

    public PostsListLambda(int index, int offset, Function1 primaryCallback, PostsUiState uiState, androidx.compose.foundation.lazy.b_2 listState, androidx.compose.material3.s_2 hostState, Function1 secondaryCallback, Modifier modifier, boolean active, int changed) {
        this.index = index;
        this.offset = offset;
        this.primaryCallback = primaryCallback;
        this.uiState = uiState;
        this.listState = listState;
        this.hostState = hostState;
        this.secondaryCallback = secondaryCallback;
        this.modifier = modifier;
        this.active = active;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags are computed on each invocation from the same constant, before the content
        // call.
        int q = ChangedFlags.update(1769857);
        PostsScreenKt.PostsScreenContent(this.index, this.offset, this.primaryCallback, this.uiState, this.listState, this.hostState, this.secondaryCallback, this.modifier, this.active, composer, q);
        return Unit.INSTANCE;
    }
}
