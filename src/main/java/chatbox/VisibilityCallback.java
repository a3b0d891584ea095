/*
 * Runs a captured no-argument action and then passes a ChatExposedEvent.Visibility.SetVisible
 * event carrying the captured boolean to a one-argument callback.
 */
package chatbox;

import com.ixbefen.chat.corelib.ui.box.model.ChatExposedEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class VisibilityCallback implements Function0 {
    public final Function0 onActionPerformed;
    public final Function1 onVisibilityChange;
    public final boolean state;

    public VisibilityCallback(Function0 onActionPerformed, Function1 onVisibilityChange, boolean state) {
        this.onActionPerformed = onActionPerformed;
        this.onVisibilityChange = onVisibilityChange;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // The action runs first; if it throws, the visibility event is never sent.
        this.onActionPerformed.invoke();
        this.onVisibilityChange.invoke(new ChatExposedEvent.Visibility.SetVisible(this.state));
        return Unit.INSTANCE;
    }
}
