/*
 * Holds one target object and exposes several single-method callbacks that each cast it to the
 * type they need: the inverse of the piecewise power/linear curve, forwarding of pager scroll
 * positions, loading flags and permission results, an event-store cleanup, and a 0-or-1 score for
 * whether a codec suits a format. A call whose cast does not match the stored target throws
 * ClassCastException.
 */
package app.core;

import events.TextureShaderCallable;

import app.concurrent.AttribLocationValidator;
import app.permission.PermissionRequestResult;

import ui.modal.layout.PagerScrollEvent;

import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import channels.EventSink;

import com.urbanairship.android.layout.view.PagerView;

import common.ListenerRegistry;

import consumers.ResultConsumer;

import playback.VideoPlayer;

import storage.EventStore;

import sync.SynchronizationGuard;

public final class FloatCallback implements InitializedDisplayPredicate, ListenerRegistry.Event, MediaCodecUtil.c_2, AttribLocationValidator, PagerView.b_2, SynchronizationGuard.CriticalSection {
    public final Object target;

    public FloatCallback(Object obj) {
        this.target = obj;
    }

    // Inverse of the piecewise curve: power segment at or above the scaled threshold, linear segment below it.
    @Override
    public final double transform(double d) {
        CurveParameters parameters = (CurveParameters) this.target;
        double powerScale = parameters.powerScale;
        double innerOffset = parameters.innerOffset;
        double linearScale = parameters.linearScale;
        double threshold = parameters.threshold;
        double outerOffset = parameters.outerOffset;
        double linearOffset = parameters.linearOffset;
        double gamma = parameters.gamma;
        // The split point is threshold * linearScale. Example: gamma 2, powerScale 1, innerOffset
        // 0, outerOffset 0, threshold 0.5, linearScale 0.5; d = 0.36 is above 0.25 and maps back
        // to sqrt(0.36) = 0.6, while d = 0.1 with linearOffset 0 maps to 0.2.
        return d >= threshold * linearScale ? (Math.pow(d - outerOffset, 1.0d / gamma) - innerOffset) / powerScale : (d - linearOffset) / linearScale;
    }

    /**
     * The page index and flag are wrapped in a new event and offered to the stored sink.
     */
    @Override
    public final void b(int i, boolean z) {
        ((EventSink) this.target).offer(new PagerScrollEvent(i, z));
    }

    @Override
    public final Object execute() {
        // Returns whatever the store's cleanup returns.
        return ((EventStore) this.target).cleanUp();
    }

    @Override
    public final int a(Object obj) {
        androidx.media3.common.a_2 format = (androidx.media3.common.a_2) this.target;
        androidx.media3.exoplayer.mediacodec.d_2 codecInfo = (androidx.media3.exoplayer.mediacodec.d_2) obj;
        String codecMimeType = codecInfo.b;
        // A codec whose MIME type matches neither value taken from the format scores 0 without
        // running the two checks below.
        if (!codecMimeType.equals(format.n) && !codecMimeType.equals(MediaCodecUtil.b(format))) {
            return 0;
        }
        // A matching codec scores 1 only when both checks against the format pass; otherwise it
        // scores 0.
        if (codecInfo.c(format, false) && codecInfo.d(format)) {
            return 1;
        }
        return 0;
    }

    @Override
    public final void invoke(Object obj) {
        TextureShaderCallable textureShaderCallable = (TextureShaderCallable) this.target;
        ((VideoPlayer.Listener) obj).onLoadingChanged(textureShaderCallable.loading);
    }

    /**
     * The result is forwarded unchanged to the stored consumer.
     */
    @Override
    public final void onResult(Object obj) {
        ((ResultConsumer) this.target).accept((PermissionRequestResult) obj);
    }
}
