/*
 * Adapts a Function1 callback by kind: kind 0 forwards only AsyncImagePainter b_2 states to it,
 * and any other kind wraps a Float in a StreamShowPlayerUiEvent.SeekPositionChanged and passes
 * that on. Both branches return Unit.
 */
package app.ui.image;

import coil.compose.AsyncImagePainter;

import de.galronia.app.zenvivel.player.model.StreamShowPlayerUiEvent;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlayerEventMapper implements Function1 {
    public final int kind;
    public final Function1 callback;

    public PlayerEventMapper(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        Object unit;
        switch (this.kind) {
            case 0:
                AsyncImagePainter.a_2 state = (AsyncImagePainter.a_2) p1;
                // c_2, d_2 and a_3 states are ignored, and a b_2 state goes to the callback when
                // one was given; a state of any other type throws NoWhenBranchMatchedException.
                if (!(state instanceof AsyncImagePainter.a_2.c_2) && !(state instanceof AsyncImagePainter.a_2.d_2)) {
                    if (state instanceof AsyncImagePainter.a_2.b_2) {
                        Function1 function1 = this.callback;
                        if (function1 != null) {
                            function1.invoke(state);
                        }
                    } else if (!(state instanceof AsyncImagePainter.a_2.a_3)) {
                        throw new NoWhenBranchMatchedException();
                    }
                }
                return Unit.INSTANCE;
            default:
                float floatValue = ((Float) p1).floatValue();
                // callback is not null-checked here, so this kind needs one; for example 0.25f
                // arrives as SeekPositionChanged(0.25f).
                this.callback.invoke(new StreamShowPlayerUiEvent.SeekPositionChanged(floatValue));
                unit = Unit.INSTANCE;
                return unit;
        }
    }
}
