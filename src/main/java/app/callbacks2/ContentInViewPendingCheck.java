/*
 * Resumes waiting requests on the node once their bounds pass the node's check, then updates the
 * node's flag and the gesture state. The loop walks the node's request queue K from its last entry
 * backwards and asks each entry's supplier for bounds. An entry whose bounds are null, or pass e2
 * against O, has its continuation resumed with Unit. The first entry whose bounds fail e2 ends the
 * loop, so it and every entry before it stay queued. Only then are M and the gesture state's field
 * e updated.
 */
package app.callbacks2;

import androidx.compose.foundation.gestures.ContentInViewNode;

import java.util.NoSuchElementException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContentInViewPendingCheck implements Function0 {
    public final B.c_2 pendingRequest;
    public final ContentInViewNode node;
    public final androidx.compose.foundation.gestures.p_2 gestureState;

    public ContentInViewPendingCheck(ContentInViewNode node, androidx.compose.foundation.gestures.p_2 gestureState, B.c_2 pendingRequest) {
        this.node = node;
        this.gestureState = gestureState;
        this.pendingRequest = pendingRequest;
    }

    public final Object invoke() {
        ContentInViewNode node = this.node;
        androidx.compose.foundation.gestures.a_2 requests = node.K;
        // Resume pending requests from the end of the queue until one must keep waiting.
        while (true) {
            l0.c_2 vector = requests.a;
            int size = vector.i;
            if (size == 0) {
                break;
            }
            if (size == 0) {
                throw new NoSuchElementException("MutableVector is empty.");
            }
            size--;
            // The last entry is checked first, and its bounds supplier is called again on every
            // pass of the loop.
            B0.g_2 bounds = ((ContentInViewNode.a_2) vector.d[size]).a.invoke();
            // Null bounds count as ready, so such a request is resumed at once; only non-null
            // bounds that fail e2 keep it waiting.
            if (bounds == null ? false : !node.e2(bounds, node.O)) {
                break;
            }

            l0.c_2 pending = requests.a;
            // The entry at index i - 1, the one just checked, is taken through n before its
            // continuation is resumed.
            xr.k_2 continuation = ((ContentInViewNode.a_2) pending.n(pending.i - 1)).b;
            continuation.f(Unit.a);
        }

        // M is cleared only when d2 gives non-null bounds that pass e2; null bounds leave it set.
        if (node.M) {
            B0.g_2 bounds = node.d2();
            boolean visible = true;
            if (bounds == null || !node.e2(bounds, node.O)) {
                visible = false;
            }

            if (visible) {
                node.M = false;
            }
        }

        // Runs last, after the queue and M have been updated.
        this.gestureState.e = ContentInViewNode.c2(node, this.pendingRequest);
        return Unit.a;
    }
}
