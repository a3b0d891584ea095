/*
 * Supplies a no-argument Kotlin callback that, on every run, wraps the held o_2 value in a new
 * StreamShowPlayerScreenKt$FullSizePlayerContent$4$1$1 and passes it with the scope to g_2.c.
 */
package de.galronia.app.zenvivel.player.compose;

import androidx.compose.material3.o_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.mapper3.F_2;
import app.mapper3.g_2;

public final class FullSizePlayerDismissAction implements Function0 {
    public final F_2 $scope;
    public final o_2 $this_FullSizePlayerContent$inlined;

    /**
     * Arguments come as o_2 then scope, the reverse of the field order.
     */
    public FullSizePlayerDismissAction(o_2 $this_FullSizePlayerContent$inlined, F_2 $scope) {
        this.$scope = $scope;
        this.$this_FullSizePlayerContent$inlined = $this_FullSizePlayerContent$inlined;
    }

    @Override
    public final Object invoke() {
        g_2.c($scope, null, null, new StreamShowPlayerScreenKt$FullSizePlayerContent$4$1$1($this_FullSizePlayerContent$inlined, null), 3);
        return Unit.INSTANCE;
    }
}
