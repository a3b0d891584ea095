/*
 * Advances an animation kept in state by one frame for each frame time passed in, and reports how
 * far the value moved to callback. The state keeps the last frame time in b, the current value in
 * e and a second value in c, which state.a.f updates each step. A b equal to Long.MIN_VALUE means
 * no frame has been seen yet.
 */
package app.callbacks2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FlingAnimationStep implements Function1 {
    public final Function1 callback;
    public final float delta;
    public final androidx.compose.foundation.gestures.p_2 state;

    public FlingAnimationStep(androidx.compose.foundation.gestures.p_2 state, float delta, Function1 callback) {
        this.state = state;
        this.delta = delta;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        long longValue = (Long) obj;
        // On the first frame, b takes the incoming time, so the elapsed time is zero.
        if (this.state.b == Long.MIN_VALUE) {
            this.state.b = longValue;
        }
        x.h_2 current = new x.h_2(this.state.e);
        float f = this.delta;
        // With delta 0 the play time comes from state.a.b instead of the elapsed time. Otherwise
        // the elapsed time is divided by delta: 32 elapsed with delta 2 passes 16.0 to ir.c_2.c.
        long playTime = f == 0.0f ? this.state.a.b(new x.h_2(this.state.e), androidx.compose.foundation.gestures.p_2.f, this.state.c) : ir.c_2.c((longValue - this.state.b) / f);
        float newValue = this.state.a.g(playTime, current, androidx.compose.foundation.gestures.p_2.f, this.state.c).a;
        this.state.c = this.state.a.f(playTime, current, androidx.compose.foundation.gestures.p_2.f, this.state.c);
        this.state.b = longValue;
        // Old minus new, taken before e is overwritten; moving from 10 to 7 reports 3.
        Float change = this.state.e - newValue;
        this.state.e = newValue;
        this.callback.invoke(change);
        return Unit.a;
    }
}
