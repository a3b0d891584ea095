/*
 * Applies a scroll delta through the node's scroll logic, and cancels the waiting continuation
 * when less than the whole delta was consumed. The delta takes the sign given by node.I and passes
 * through h and e, then animationSpec.a, then e and g. The sign is applied again to the result
 * before it is compared.
 */
package app.callbacks2;

import androidx.compose.foundation.gestures.ContentInViewNode;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.mapper3.d0_2;
import app.mapper3.n0_2;

public final class ScrollCancelFunction implements Function1 {
    public final ContentInViewNode node;
    public final n0_2 continuation;
    public final B.I_2 animationSpec;

    public ScrollCancelFunction(ContentInViewNode node, androidx.compose.foundation.gestures.p_2 state, n0_2 continuation, B.I_2 animationSpec) {
        this.node = node;
        this.continuation = continuation;
        this.animationSpec = animationSpec;
    }

    public final Object invoke(Object value) {
        float delta = (Float) value;
        ContentInViewNode node = this.node;
        float sign;
        if (node.I) {
            sign = 1.0F;
        } else {
            sign = -1.0F;
        }
        float scaled = sign * delta;
        androidx.compose.foundation.gestures.o_2 scrollLogic = node.H;
        long offset = scrollLogic.e(scrollLogic.h(scaled));
        float consumed = scrollLogic.g(scrollLogic.e(this.animationSpec.a(offset))) * sign;
        // Magnitudes are compared, so direction does not matter: delta -10 with consumed -4
        // cancels because 4 < 10. Consuming the whole delta leaves the continuation untouched.
        if (Math.abs(consumed) < Math.abs(delta)) {
            CancellationException exception = d0_2.a("Scroll animation cancelled because scroll was not consumed (" + consumed
                    + " < " + delta + ")", null);
            this.continuation.i(exception);
        }

        return Unit.a;
    }
}
