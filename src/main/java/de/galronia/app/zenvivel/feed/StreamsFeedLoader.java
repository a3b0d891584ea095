/*
 * Supplies a no-argument Kotlin callback that, when run, hands the held section state and scope on
 * through g_2.c, but only if d() on that state returns true. Otherwise the call does nothing and
 * just returns Unit.
 */
package de.galronia.app.zenvivel.feed;

import androidx.compose.material3.o_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.mapper3.F_2;
import app.mapper3.g_2;

public final class StreamsFeedLoader implements Function0 {
    public final o_2 $highlightedStreamsSectionState;
    public final F_2 $scope;

    public StreamsFeedLoader(o_2 $highlightedStreamsSectionState, F_2 $scope) {
        this.$highlightedStreamsSectionState = $highlightedStreamsSectionState;
        this.$scope = $scope;
    }

    @Override
    public final Object invoke() {
        if ($highlightedStreamsSectionState.d()) {
            g_2.c($scope, null, null, new StreamsFeedFragment$onCreateView$1$1$1$1$1($highlightedStreamsSectionState, null), 3);
        }
        return Unit.INSTANCE;
    }
}
