package playback.drm;

import media.DrmRequest;

import session.SessionLogger;

import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;

import java.util.HashMap;

public final class DrmSessionFactory {

    public final Object lock;

    public DrmSessionFactory() {
        lock = new Object();
    }

    public final androidx.media3.exoplayer.drm.b_2 getSessionFlag(DrmRequest drmRequest) {
        // Fails with a NullPointerException when the request carries no data.
        drmRequest.data.getClass();
        drmRequest.data.getClass();
        // Every request gets the same constant; the request only has to carry non-null data.
        return androidx.media3.exoplayer.drm.b_2.a;
    }

    public static DefaultDrmSessionManager createDrmSessionManager(DrmRequest.DrmRequestConfig config) {
        new SessionLogger();
        // config must not be null, or this throws before anything else runs.
        config.getClass();
        new HashMap<>();
        // Never returns a manager; always ends in a NullPointerException.
        throw null;
    }
}
