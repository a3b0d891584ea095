/*
 * Supplies a no-argument Kotlin callback that wraps the held pager state and the index fixed at
 * construction in a new PostsScreenKt$HorizontalProductUiMediaPagerIndicator$1$1$1$1$1 and passes
 * it with the scope to g_2.c.
 */
package de.galronia.app.zenvivel.feed.post.compose;

import androidx.compose.foundation.pager.g_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.mapper3.F_2;

public final class MediaPagerIndicatorAction implements Function0 {
    public final int $index;
    public final g_2 $pagerState;
    public final F_2 $scope;

    public MediaPagerIndicatorAction(F_2 $scope, g_2 $pagerState, int $index) {
        this.$scope = $scope;
        this.$pagerState = $pagerState;
        this.$index = $index;
    }

    @Override
    public final Object invoke() {
        // Qualified with its package because the simple name g_2 already refers to the imported
        // pager-state type in this file.
        xr.g_2.c($scope, null, null, new PostsScreenKt$HorizontalProductUiMediaPagerIndicator$1$1$1$1$1($pagerState, $index, null), 3);
        return Unit.INSTANCE;
    }
}
