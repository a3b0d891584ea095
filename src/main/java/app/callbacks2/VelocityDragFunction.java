/*
 * Feeds a pointer change into a two-axis velocity tracker and reads the velocity, capped by the
 * view configuration's maximum. It then resets both axis trackers and sends the velocity to the
 * drag state's channel, if there is one. The tracker is shared across calls, so the reset after
 * each reading keeps earlier samples out of the next reading.
 */
package app.callbacks2;

import androidx.compose.ui.input.pointer.util.VelocityTracker1D;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VelocityDragFunction implements Function1 {
    public final P0.y_2 density;
    public final androidx.compose.foundation.gestures.h_2 dragState;
    public final androidx.compose.ui.input.pointer.util.a_2 tracker;

    public VelocityDragFunction(androidx.compose.ui.input.pointer.util.a_2 tracker, P0.y_2 density, androidx.compose.foundation.gestures.h_2 dragState) {
        this.tracker = tracker;
        this.density = density;
        this.dragState = dragState;
    }

    public final Object invoke(Object change) {
        androidx.compose.ui.input.pointer.util.a_2 tracker = this.tracker;
        VelocityTracker1D trackerY = tracker.b;
        VelocityTracker1D trackerX = tracker.a;
        Q0.c_2.a(tracker, (P0.r_2) change, 0L);
        float maxVelocity = this.density.getViewConfiguration().f();
        // The same maximum is used for both axes. A value that is zero or negative on either axis
        // is reported through S0.a_2.b with the combined value.
        long maximumVelocity = B4.b_2.a(maxVelocity, maxVelocity);
        boolean valid = false;
        if (s1.r_2.b(maximumVelocity) > 0.0F) {
            if (s1.r_2.c(maximumVelocity) > 0.0F) {
                valid = true;
            }
        }

        if (!valid) {
            S0.a_2.b("maximumVelocity should be a positive value. You specified=" + s1.r_2.g(maximumVelocity));
        }

        // Each axis tracker is asked for its velocity with its own component of the maximum.
        long velocity = B4.b_2.a(trackerX.b(s1.r_2.b(maximumVelocity)), trackerY.b(s1.r_2.c(maximumVelocity)));
        // The sample arrays d go through n_2.p with null, and the counts e and tracker.c are
        // zeroed, after the velocity has been read.
        kotlin.collections.n_2.p(trackerX.d, null);
        trackerX.e = 0;
        kotlin.collections.n_2.p(trackerY.d, null);
        trackerY.e = 0;
        tracker.c = 0L;

        zr.m_2 channel = this.dragState.M;
        // With no channel, the velocity is still computed and the trackers reset, but nothing is
        // sent.
        if (channel != null) {
            // NaN components become 0, so (NaN, 120) is sent as (0, 120).
            long sanitized = B4.b_2.a(Float.isNaN(s1.r_2.b(velocity)) ? 0.0F : s1.r_2.b(velocity), Float.isNaN(s1.r_2.c(velocity)) ? 0.0F : s1.r_2.c(velocity));
            channel.h(new androidx.compose.foundation.gestures.e_2.d_2(sanitized));
        }

        return Unit.a;
    }
}
