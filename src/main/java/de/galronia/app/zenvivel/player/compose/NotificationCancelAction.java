/*
 * Supplies a no-argument Kotlin callback that runs two steps in order. First it passes the held
 * o_2 value, wrapped in a new StreamShowPlayerScreenKt$FullSizePlayerContent$7$1$1, with the scope
 * to g_2.c. Then it reports a NotificationCancelClicked event to $onEvent.
 */
package de.galronia.app.zenvivel.player.compose;

import androidx.compose.material3.o_2;

import de.galronia.app.zenvivel.common.model.StreamingShowUiModel;
import de.galronia.app.zenvivel.player.model.StreamShowPlayerUiEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.mapper3.F_2;
import app.mapper3.g_2;

public final class NotificationCancelAction implements Function0 {
    public final F_2 $scope;
    public final Function1 $onEvent;
    public final StreamingShowUiModel.Profile $streamingShowProfile;
    public final o_2 $this_FullSizePlayerContent$inlined;

    public NotificationCancelAction(F_2 $scope, Function1 $onEvent, StreamingShowUiModel.Profile $streamingShowProfile, o_2 $this_FullSizePlayerContent$inlined) {
        this.$scope = $scope;
        this.$onEvent = $onEvent;
        this.$streamingShowProfile = $streamingShowProfile;
        this.$this_FullSizePlayerContent$inlined = $this_FullSizePlayerContent$inlined;
    }

    @Override
    public final Object invoke() {
        g_2.c($scope, null, null, new StreamShowPlayerScreenKt$FullSizePlayerContent$7$1$1($this_FullSizePlayerContent$inlined, null), 3);
        StreamingShowUiModel.Profile profile = $streamingShowProfile;
        // A null profile does not fail. The event then carries a null creator name, so no profile
        // yields NotificationCancelClicked(null).
        $onEvent.invoke(new StreamShowPlayerUiEvent.NotificationCancelClicked(profile != null ? profile.creatorName : null));
        return Unit.INSTANCE;
    }
}
