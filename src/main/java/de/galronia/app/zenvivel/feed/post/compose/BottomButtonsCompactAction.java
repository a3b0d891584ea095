/*
 * Supplies a no-argument Kotlin callback that, on every run and with no condition, wraps the held
 * list state and item callback in a new PostsScreenKt$addBottomButtonsCompactItem$1$1$1$1$1 and
 * hands it with the scope to g_2.c.
 */
package de.galronia.app.zenvivel.feed.post.compose;

import androidx.compose.foundation.lazy.b_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.mapper3.F_2;
import app.mapper3.g_2;

public final class BottomButtonsCompactAction implements Function0 {
    public final b_2 $lazyState;
    public final F_2 $scope;
    public final Function1 $this_addBottomButtonsCompactItem;

    public BottomButtonsCompactAction(F_2 $scope, b_2 $lazyState, Function1 $this_addBottomButtonsCompactItem) {
        this.$scope = $scope;
        this.$lazyState = $lazyState;
        this.$this_addBottomButtonsCompactItem = $this_addBottomButtonsCompactItem;
    }

    @Override
    public final Object invoke() {
        // A fresh wrapper is built on each call, so repeated invocations never share one object.
        g_2.c($scope, null, null, new PostsScreenKt$addBottomButtonsCompactItem$1$1$1$1$1($lazyState, $this_addBottomButtonsCompactItem, null), 3);
        return Unit.INSTANCE;
    }
}
