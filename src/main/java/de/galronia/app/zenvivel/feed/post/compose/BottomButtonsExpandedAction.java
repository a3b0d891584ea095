/*
 * Works like BottomButtonsCompactAction but builds a
 * PostsScreenKt$addBottomButtonsExpandedItem$1$1$1$1$1 wrapper. On every run it passes the held
 * list state and $this_addBottomButtonsExpandedItem callback, together with the scope, to g_2.c.
 */
package de.galronia.app.zenvivel.feed.post.compose;

import androidx.compose.foundation.lazy.b_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.mapper3.F_2;
import app.mapper3.g_2;

public final class BottomButtonsExpandedAction implements Function0 {
    public final b_2 $lazyState;
    public final F_2 $scope;
    public final Function1 $this_addBottomButtonsExpandedItem;

    public BottomButtonsExpandedAction(F_2 $scope, b_2 $lazyState, Function1 $this_addBottomButtonsExpandedItem) {
        this.$scope = $scope;
        this.$lazyState = $lazyState;
        this.$this_addBottomButtonsExpandedItem = $this_addBottomButtonsExpandedItem;
    }

    @Override
    public final Object invoke() {
        // Nothing is checked before the call, so each invocation passes on a new wrapper.
        g_2.c($scope, null, null, new PostsScreenKt$addBottomButtonsExpandedItem$1$1$1$1$1($lazyState, $this_addBottomButtonsExpandedItem, null), 3);
        return Unit.INSTANCE;
    }
}
