/*
 * Supplies a no-argument Kotlin callback that, on every run, wraps the held o_2 value in a new
 * ComposableSingletons…$1$1$1$1$1 object and passes it with the scope to g_2.c. It sends no event
 * itself.
 */
package de.galronia.app.zenvivel.player.compose;

import androidx.compose.material3.o_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.mapper3.F_2;
import app.mapper3.g_2;

public final class NotificationPermissionAllowAction implements Function0 {
    public final F_2 $scope;
    public final o_2 $this_NotificationPermissionInformationBottomSheet$inlined;

    /**
     * Arguments come as o_2 then scope, the reverse of the field order, so callers must match this
     * list.
     */
    public NotificationPermissionAllowAction(o_2 $this_NotificationPermissionInformationBottomSheet$inlined, F_2 $scope) {
        this.$scope = $scope;
        this.$this_NotificationPermissionInformationBottomSheet$inlined = $this_NotificationPermissionInformationBottomSheet$inlined;
    }

    @Override
    public final Object invoke() {
        g_2.c($scope, null, null, new ComposableSingletons$NotificationPermissionInformationBottomSheetKt$lambda$1024218719$1$1$1$1$1($this_NotificationPermissionInformationBottomSheet$inlined, null), 3);
        return Unit.INSTANCE;
    }
}
