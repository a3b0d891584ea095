/*
 * Groups a few static string, map and canvas helpers with a handler class whose kind selects how
 * apply maps its input. Kind 1 formats key-value pairs and kind 5 passes strings to an actions
 * helper. Every other kind reads a Descriptor's name. The same object also serves as a listener
 * event, a debug-logging action, a string lookup that finds nothing and a rule that includes text
 * when its centre lies inside given bounds.
 */
package app.util;

import androidx.compose.foundation.text.selection.c_2$a_2$a;

import analytics.AnalyticsListener;
import drawing.CanvasScope;
import functions.Function;
import app.geometry.ScreenBounds;
import app.json.JsonMap;
import lookup.StringLookup;
import mapping.Mapper;
import media.Descriptor;
import media.KeyValue;
import reactive.Action;
import source.LoadInfo;
import text.TextInclusionStrategy;
import util.DispatchConfig;
import util.ListenerSet;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class StringOperationHandler implements Function, ListenerSet.Event, Action, Mapper,
        androidx.compose.foundation.text.selection.c_2, StringLookup, TextInclusionStrategy {
    public final int kind;

    public StringOperationHandler(int kind) {
        this.kind = kind;
    }

    /**
     * These typed constructors ignore their arguments and fix kind to 3 and 2.
     */
    public StringOperationHandler(AnalyticsListener.EventTime eventTime, LoadInfo loadInfo) {
        kind = 3;
    }

    public StringOperationHandler(AnalyticsListener.EventTime eventTime, boolean flag) {
        kind = 2;
    }

    public static String appendLongAndString(long value, String suffix, StringBuilder builder) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendMapped(JsonMap map, String key, StringBuilder builder) {
        // Appends whatever map.get returns, in its string form, and then returns the builder's
        // full text.
        builder.append(map.get(key));
        return builder.toString();
    }

    public static void commitAndSet(CanvasScope.DrawContext context, long size) {
        // Saves the canvas state before changing the draw size.
        context.getCanvas().save();
        context.setSize(size);
    }

    public static Map toUnmodifiableMap(HashMap map) {
        // The map is copied before wrapping, so later changes to the argument do not show through.
        // Changes through the returned view throw UnsupportedOperationException.
        return Collections.unmodifiableMap(new HashMap<>(map));
    }

    @Override
    public String lookup(String key) {
        // Always returns null, for any key.
        return null;
    }

    @Override
    public boolean isIncluded(ScreenBounds textBounds, ScreenBounds bounds) {
        // Only the centre of the text bounds is tested, so text that partly overlaps the bounds
        // still counts when its centre lies inside.
        return bounds.contains(textBounds.getCenter());
    }

    @Override
    public androidx.compose.foundation.text.selection.b_2 e(androidx.compose.foundation.text.selection.h_2 selection) {
        return androidx.compose.foundation.text.selection.d_2.a(selection, c_2$a_2$a.a);
    }

    @Override
    public Object apply(Object input) {
        switch (kind) {
            case 1:
                KeyValue entry = (KeyValue) input;
                // For example, key "a" and value 1 give "a: 1".
                return entry.key + ": " + entry.value;
            case 5:
                return com.urbanairship.actions.d_2.a((String) input);
            default:
                return ((Descriptor) input).name;
        }
    }

    @Override
    public void invoke(Object listener) {
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
        switch (kind) {
            case 2:
                analyticsListener.getClass();
                return;
            default:
                analyticsListener.getClass();
                return;
        }
    }

    @Override
    public void run() {
        DispatchConfig.logDebug("Rate limiter client write success");
    }
}
