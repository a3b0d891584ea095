/*
 * Converts a Trace into an i_2 message through the i_2.a_2 builder. It copies trace fields, one
 * entry per counter, every nested Trace in trace.z, the attribute map and the trace's non-null
 * sessions. Nested traces are handled by recursion with a fresh builder per child, so the message
 * mirrors the trace tree to any depth. Sessions are copied under the lock on trace.y before
 * conversion.
 */
package app.perf.trace;

import androidx.annotation.NonNull;

import com.google.firebase.perf.metrics.Counter;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.v1.h_2;
import com.google.firebase.perf.v1.i_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class TraceProtoBuilder {
    public final Trace trace;

    public TraceProtoBuilder(@NonNull Trace trace) {
        this.trace = trace;
    }

    public final i_2 toProto() {
        i_2.a_2 result = i_2.V();

        result.z(trace.v);
        result.x(trace.C.d);
        result.y(trace.C.d(trace.D));

        // Each counter in trace.w adds one entry, built from e.get() and d; an empty map adds
        // none.
        for (Counter counter : (Collection<Counter>) trace.w.values()) {
            result.v(counter.e.get(), counter.d);
        }

        if (!trace.z.isEmpty()) {
            for (Object subtrace : trace.z) {
                // Each child is fully converted, including its own children, before u() adds it,
                // so nesting is preserved level by level.
                result.u(new TraceProtoBuilder((Trace) subtrace).toProto());
            }
        }

        Map<String, String> parentAttributes = trace.getAttributes();

        // r() is called right before each direct write to result.e, here and again before the
        // sessions are set.
        result.r();
        i_2.G(result.e).putAll(parentAttributes);

        // Snapshot the non-null sessions while holding the trace's session lock.
        List<PerfSession> sessions;
        synchronized (trace.y) {
            ArrayList<PerfSession> nonNullSessions = new ArrayList<>();
            for (PerfSession session : trace.y) {
                if (session != null) {
                    nonNullSessions.add(session);
                }
            }
            sessions = Collections.unmodifiableList(nonNullSessions);
        }

        h_2[] sessionProtos = PerfSession.d(sessions);

        // A null from PerfSession.d leaves the message without sessions instead of failing.
        if (sessionProtos != null) {
            result.r();
            i_2.I(result.e, Arrays.asList(sessionProtos));
        }

        return result.p();
    }
}
