/*
 * Groups static helpers for hashing, casting, platform constants and string building with one
 * handler class that has a kind field. The handler supplies a single-extractor factory and a
 * listener event that casts its listener to AnalyticsListener. It also logs a rate-limit flag it
 * receives and constructs empty ArrayLists on demand. None of these roles share state apart from
 * the immutable kind.
 */
package app.util;

import android.adservices.measurement.MeasurementManager;
import android.media.metrics.LogSessionId;
import android.view.autofill.AutofillManager;

import analytics.AnalyticsListener;
import construction.ObjectConstructor;
import extractor.Extractor;
import extractor.ExtractorsFactory;
import reactive.Consumer;
import stream.StreamExtractor;
import util.DispatchConfig;
import util.ListenerSet;

import java.util.ArrayList;

public final class KindedHandler implements ExtractorsFactory, ListenerSet.Event, Consumer, ObjectConstructor {
    public final int kind;

    public KindedHandler(int kind) {
        this.kind = kind;
    }

    /**
     * The event time and value are ignored. Only the given kind is stored.
     */
    public KindedHandler(AnalyticsListener.EventTime eventTime, Object value, int kind) {
        this.kind = kind;
    }

    public static int hashWithMultiplier(int offset, int multiplier, String value) {
        // For example, with value "a" (hashCode 97), offset 1 and multiplier 31, the result is 98
        // * 31 = 3038.
        return (value.hashCode() + offset) * multiplier;
    }

    public static MeasurementManager toMeasurementManager(Object value) {
        return (MeasurementManager) value;
    }

    public static LogSessionId getNoSessionId() {
        return LogSessionId.LOG_SESSION_ID_NONE;
    }

    public static Class getAutofillManagerClass() {
        return AutofillManager.class;
    }

    public static String concatStringBuilder(String prefix, StringBuilder builder) {
        // The cast selects append(Object), which appends the builder's current toString text.
        return new StringBuilder(prefix).append((Object) builder).toString();
    }

    /**
     * Mutates the caller's builder and returns its full text, not just the appended part.
     */
    public static String appendLongChar(StringBuilder builder, long value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendObjectChar(StringBuilder builder, Object value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    @Override
    public Extractor[] createExtractors() {
        // Returns a new one-element array on every call, so callers never share extractor
        // instances.
        return new Extractor[] { new StreamExtractor(0) };
    }

    @Override
    public void invoke(Object listener) {
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
        switch (kind) {
            case 3:
                analyticsListener.getClass();
                return;
            default:
                analyticsListener.getClass();
                return;
        }
    }

    @Override
    public void accept(Object rateLimited) {
        // A null flag prints as "null". A non-Boolean argument throws ClassCastException.
        DispatchConfig.logInfo("App foreground rate limited ? : " + ((Boolean) rateLimited));
    }

    @Override
    public Object construct() {
        // Returns a new mutable list on each call.
        return new ArrayList<>();
    }
}
