/*
 * Supplies a no-argument Kotlin callback that first passes the held o_2 value, wrapped in a new
 * StreamShowPlayerScreenKt$FullSizePlayerContent$6$1$1, with the scope to g_2.c. It then sends the
 * NotificationContinueClicked event to $onEvent.
 */
package de.galronia.app.zenvivel.player.compose;

import androidx.compose.material3.o_2;

import de.galronia.app.zenvivel.player.model.StreamShowPlayerUiEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.mapper3.F_2;
import app.mapper3.g_2;

public final class NotificationContinueAction implements Function0 {
    public final F_2 $scope;
    public final Function1 $onEvent;
    public final o_2 $this_FullSizePlayerContent$inlined;

    public NotificationContinueAction(o_2 $this_FullSizePlayerContent$inlined, Function1 $onEvent, F_2 $scope) {
        this.$scope = $scope;
        this.$onEvent = $onEvent;
        this.$this_FullSizePlayerContent$inlined = $this_FullSizePlayerContent$inlined;
    }

    @Override
    public final Object invoke() {
        g_2.c($scope, null, null, new StreamShowPlayerScreenKt$FullSizePlayerContent$6$1$1($this_FullSizePlayerContent$inlined, null), 3);
        // Unlike the cancel action, this event carries no data, so the one shared INSTANCE is sent
        // on every call.
        $onEvent.invoke(StreamShowPlayerUiEvent.NotificationContinueClicked.INSTANCE);
        return Unit.INSTANCE;
    }
}
