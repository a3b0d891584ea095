/*
 * Bundles static numeric and string helpers with one handler class whose kind decides what apply
 * and create return. The handler converts an Entry to its content or a Throwable to a default
 * outcome, reads the app installer's package name, constructs ConcurrentHashMaps, and acts as a
 * listener event. As a component factory, kind 11 and kind 17 pick the installations factory and
 * the scheduled executor, and every other kind falls through to the sessions registrar.
 */
package app.util;

import android.content.Context;
import android.graphics.Insets;

import analytics.AnalyticsListener;
import components.ComponentContainer;
import components.ComponentFactory;
import construction.ObjectConstructor;
import entries.Entry;
import media.ItemInfo;
import media.StateInfo;
import platform.LibraryVersionComponent;
import reactive.Function;
import results.Outcome;
import util.ListenerSet;
import util.LogUtil;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;

public final class ListingHandler implements ListenerSet.Event, Function, ComponentFactory,
        LibraryVersionComponent.VersionExtractor, ObjectConstructor {
    public final int kind;

    public ListingHandler(int kind) {
        this.kind = kind;
    }

    /**
     * These typed constructors ignore their arguments and fix kind to 6, 7 and 5 in turn.
     */
    public ListingHandler(AnalyticsListener.EventTime eventTime, int value, long first, long second) {
        kind = 6;
    }

    public ListingHandler(AnalyticsListener.EventTime eventTime, ItemInfo item, int value) {
        kind = 7;
    }

    public ListingHandler(AnalyticsListener.EventTime eventTime, StateInfo state) {
        kind = 5;
    }

    public static int hashWithDouble(double value, int offset, int multiplier) {
        // For example, Double.hashCode(0.0) is 0, so (0.0, 1, 31) yields 31.
        return (Double.hashCode(value) + offset) * multiplier;
    }

    public static int scaleAndOffset(int value, int numerator, int denominator, int offset) {
        // Integer arithmetic multiplies before dividing, so (7, 3, 2, 1) gives 21 / 2 = 10, plus
        // 1, which is 11. A zero denominator throws ArithmeticException, and a large product can
        // overflow.
        return (value * numerator / denominator) + offset;
    }

    public static int getInsetLeft(Insets insets) {
        return insets.left;
    }

    public static String buildIntStrings(int first, int second, String prefix, String separator, String suffix) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(suffix).toString();
    }

    /**
     * After the call on result returns, a new empty list is returned whatever result held.
     */
    public static ArrayList checkAndCreateList(Object result) {
        kotlin.c_2.b(result);
        return new ArrayList<>();
    }

    public static void logInt(int value, String prefix, String tag) {
        LogUtil.log(tag, new StringBuilder(prefix).append(value).toString());
    }

    /**
     * Each list is appended in its toString form, such as "[a, b]", in the order first, separator,
     * second, suffix.
     */
    public static void appendLists(StringBuilder builder, List first, String separator, List second, String suffix) {
        builder.append(first);
        builder.append(separator);
        builder.append(second);
        builder.append(suffix);
    }

    @Override
    public Object apply(Object input) {
        // Kind 8 unwraps an Entry. Every other kind expects a Throwable and maps any error to
        // Outcome.DEFAULT, so a non-Throwable input throws ClassCastException.
        switch (kind) {
            case 8:
                return ((Entry) input).getContent();
            default:
                Throwable error = (Throwable) input;
                return Outcome.DEFAULT;
        }
    }

    @Override
    public String extract(Context context) {
        String packageName;
        String str;
        // The platform returns null when no installer is recorded, for example for sideloaded
        // apps. That case becomes an empty string.
        packageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if (packageName != null) {
            str = FirebaseCommonRegistrar.a(packageName);
        } else {
            str = "";
        }
        return str;
    }

    @Override
    public Object construct() {
        return new ConcurrentHashMap<>();
    }

    @Override
    public void invoke(Object listener) {
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
        // Every branch is the same cast followed by getClass, so only a null or wrongly typed
        // listener makes a difference.
        switch (kind) {
            case 5:
                analyticsListener.getClass();
                return;
            case 6:
                analyticsListener.getClass();
                return;
            default:
                analyticsListener.getClass();
                return;
        }
    }

    @Override
    public Object create(ComponentContainer container) {
        // Any kind other than 11 or 17 reaches the sessions registrar, including kinds that were
        // meant for other roles of this class.
        switch (kind) {
            case 11:
                return FirebaseInstallationsRegistrar.a(container);
            case 17:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            default:
                return FirebaseSessionsRegistrar.b(container);
        }
    }
}
