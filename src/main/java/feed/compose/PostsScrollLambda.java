/*
 * Lays out the posts scaffold by forwarding the callback, scroll index and offset, list state,
 * button style, host state and modifier to PostsScaffold, along with the Composer passed to invoke
 * and a control word derived from changed.
 */
package feed.compose;

import de.galronia.app.zenvivel.feed.post.compose.PostsScreenKt;

import style.ButtonStyle;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PostsScrollLambda implements Function2 {
    public final Function1 callback;
    /**
     * index and offset are adjacent ints, so swapping them at construction goes unnoticed by the
     * compiler.
     */
    public final int index;
    public final int offset;
    public final androidx.compose.foundation.lazy.b_2 listState;
    public final ButtonStyle buttonStyle;
    public final androidx.compose.material3.s_2 hostState;
    public final Modifier modifier;
    public final int changed;

    public PostsScrollLambda(Function1 callback, int index, int offset, androidx.compose.foundation.lazy.b_2 listState, ButtonStyle buttonStyle, androidx.compose.material3.s_2 hostState, Modifier modifier, int changed) {
        this.callback = callback;
        this.index = index;
        this.offset = offset;
        this.listState = listState;
        this.buttonStyle = buttonStyle;
        this.hostState = hostState;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // changed | 1 forces the lowest bit, so 10 becomes 11 before update.
        PostsScreenKt.PostsScaffold(this.callback, this.index, this.offset, this.listState, this.buttonStyle, this.hostState, this.modifier, composer, ChangedFlags.update(this.changed | 1));
        return Unit.INSTANCE;
    }
}
