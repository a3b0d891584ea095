/*
 * A no-argument click action that sends a StreamShowPlayerUiEvent.ReactionButtonClicked carrying
 * the captured reacted flag to onEvent, then returns Unit.
 */
package app.ui.compose6;

import de.galronia.app.zenvivel.player.model.StreamShowPlayerUiEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ReactionButtonClickAction implements Function0 {
    public final Function1 onEvent;
    public final boolean reacted;

    public ReactionButtonClickAction(Function1 onEvent, boolean reacted) {
        this.onEvent = onEvent;
        this.reacted = reacted;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // A fresh event object is created on each click. reacted is fixed at construction, so its
        // value does not flip between clicks.
        this.onEvent.invoke(new StreamShowPlayerUiEvent.ReactionButtonClicked(this.reacted));
        return Unit.INSTANCE;
    }
}
