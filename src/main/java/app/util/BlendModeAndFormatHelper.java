/*
 * Collects small static string and type helpers together with a handler whose int kind field is
 * fixed at construction. As a listener event, it casts each listener to AnalyticsListener. As a
 * component factory, it builds a UserAgentPublisher from every registered LibraryVersion and one
 * shared LibraryVersionRegistrar that is created lazily. The static helpers hold no state and can
 * be called in any order.
 */
package app.util;

import android.graphics.BlendMode;
import android.media.MediaCodecInfo;

import analytics.AnalyticsListener;
import components.ComponentContainer;
import components.ComponentFactory;
import components.ComponentKey;
import platform.LibraryVersion;
import platform.LibraryVersionRegistrar;
import platform.UserAgentPublisher;
import util.ListenerSet;

import com.urbanairship.json.JsonValue;

import java.util.Set;

public final class BlendModeAndFormatHelper implements ListenerSet.Event, androidx.media3.exoplayer.drm.b_2.b_3,
        ComponentFactory {
    /**
     * Set once by the constructor and read only by invoke. No branch there behaves differently
     * from the others.
     */
    public final int kind;

    public BlendModeAndFormatHelper(int kind) {
        this.kind = kind;
    }

    /**
     * The event time is ignored, and kind is always 2.
     */
    public BlendModeAndFormatHelper(AnalyticsListener.EventTime eventTime) {
        kind = 2;
    }

    /**
     * Only kind is kept. The event time and value are dropped.
     */
    public BlendModeAndFormatHelper(AnalyticsListener.EventTime eventTime, Object value, int kind) {
        this.kind = kind;
    }

    public static BlendMode getSourceOverBlendMode() {
        return BlendMode.SRC_OVER;
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint toPerformancePoint(Object value) {
        // Throws ClassCastException when value is not a PerformancePoint, and returns null for
        // null.
        return (MediaCodecInfo.VideoCapabilities.PerformancePoint) value;
    }

    public static String concatLong(long value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * For example, concatLongPair(3, "[", "]") returns "[3]". The number goes between the prefix
     * and the suffix.
     */
    public static String concatLongPair(long value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String concatJsonValue(JsonValue value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * Returns the unfinished builder so the caller can keep appending. For example, (2, 5, "(",
     * ",", ")") holds "(2,5)".
     */
    public static StringBuilder buildMixedString(int first, int second, String prefix, String separator, String suffix) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(suffix);
    }

    public static StringBuilder startStringBuilder(String value) {
        return new StringBuilder().append(value);
    }

    @Override
    public void release() {
    }

    @Override
    public void invoke(Object listener) {
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
        // Every branch only calls getClass, so the whole effect is the cast plus a
        // NullPointerException for a null listener.
        switch (kind) {
            case 1:
                analyticsListener.getClass();
                return;
            case 2:
                analyticsListener.getClass();
                return;
            default:
                analyticsListener.getClass();
                return;
        }
    }

    @Override
    public Object create(ComponentContainer container) {
        // Every LibraryVersion component registered in the container, handed to the publisher as
        // one set.
        Set set = container.setOf(ComponentKey.of(LibraryVersion.class));
        LibraryVersionRegistrar registrar;
        // Double-checked lazy creation. Reading the field again inside the lock keeps two threads
        // from each building their own registrar.
        registrar = LibraryVersionRegistrar.instance;
        if (registrar == null) {
            synchronized (LibraryVersionRegistrar.class) {
                registrar = LibraryVersionRegistrar.instance;
                if (registrar == null) {
                    registrar = new LibraryVersionRegistrar();
                    LibraryVersionRegistrar.instance = registrar;
                }
            }
        }
        return new UserAgentPublisher(set, registrar);
    }
}
