/*
 * Wraps one callback into a no-argument action whose effect depends on classId. Ids 0 and 2 and
 * the default case each send one fixed event to the callback and return Unit. Id 1 sends nothing
 * and instead returns a new DrawerStateHolder that starts Closed with the callback attached.
 */
package app.search.compose;

import drawer.DrawerStateHolder;

import androidx.compose.material.DrawerValue;

import de.galronia.app.account.model.AccountUiEvent;
import de.galronia.app.personaldata.changepassword.model.ChangeUserPasswordUiEvent;
import de.galronia.app.zenvivel.player.model.StreamShowPlayerUiEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DrawerEventCallback implements Function0 {
    // Selects which of the merged lambda bodies runs
    public final int classId;
    public final Function1 onEvent;

    public DrawerEventCallback(int classId, Function1 onEvent) {
        this.classId = classId;
        this.onEvent = onEvent;
    }

    @Override
    public final Object invoke() {
        int i = this.classId;
        Function1 callback;
        switch (i) {
            case 0:
                callback = this.onEvent;
                callback.invoke(ChangeUserPasswordUiEvent.TrackScreen.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                callback = this.onEvent;
                // Returns the holder to the caller instead of Unit, so callers of id 1 must use
                // the return value.
                return new DrawerStateHolder(DrawerValue.Closed, callback);
            case 2:
                callback = this.onEvent;
                callback.invoke(AccountUiEvent.Navigation.PaymentMethods.INSTANCE);
                return Unit.INSTANCE;
            default:
                callback = this.onEvent;
                callback.invoke(StreamShowPlayerUiEvent.MinimizePlayerButtonClicked.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    /**
     * Always sets classId 1, so every invoke builds a fresh DrawerStateHolder.
     */
    public DrawerEventCallback(Function1 onEvent) {
        this.classId = 1;
        DrawerValue value = DrawerValue.Closed;
        this.onEvent = onEvent;
    }
}
