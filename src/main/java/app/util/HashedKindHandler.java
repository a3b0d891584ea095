/*
 * Combines static hash and string helpers with one handler class whose kind is chosen by its
 * constructors. The handler serves as a listener event that casts its listener to
 * AnalyticsListener, as a value provider that reads from the UAirship singleton, and as a supplier
 * that finds the MIDI extractor's constructor by reflection. The reflective lookup runs again on
 * each call and throws when the extension class is not on the classpath.
 */
package app.util;

import analytics.AnalyticsListener;
import extractor.DefaultExtractorsFactory;
import extractor.Extractor;
import media.EventInfo;
import app.provider2.ValueProvider;
import support.Registry;
import text.TextStyle;
import util.ListenerSet;

import com.urbanairship.UAirship;

import java.lang.reflect.Constructor;

import kotlin.NoWhenBranchMatchedException;

public final class HashedKindHandler implements ListenerSet.Event, Registry.Factory, ValueProvider,
        DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier {
    public final int kind;

    public HashedKindHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Each typed constructor ignores its arguments and fixes kind: this one to 1, the next to 2,
     * and the one after to 3.
     */
    public HashedKindHandler(AnalyticsListener.EventTime eventTime, int value) {
        kind = 1;
    }

    public HashedKindHandler(AnalyticsListener.EventTime eventTime, EventInfo info) {
        kind = 2;
    }

    public HashedKindHandler(AnalyticsListener.EventTime eventTime, boolean flag) {
        kind = 3;
    }

    public static int hashWithObject(int offset, int multiplier, TextStyle style) {
        // For example, with style.hashCode() 10, offset 1 and multiplier 31, the result is (10 +
        // 1) * 31 = 341. Large values wrap on int overflow.
        return (style.hashCode() + offset) * multiplier;
    }

    /**
     * The char parameter comes first but is appended last. For example, ('!', "a", "b") gives
     * "ab!".
     */
    public static String appendCharPair(char suffix, String first, String second) {
        return new StringBuilder(first).append(second).append(suffix).toString();
    }

    public static StringBuilder appendLongPair(long value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /**
     * The exception is returned, not thrown, so the caller must throw it itself after the two
     * composer calls.
     */
    public static NoWhenBranchMatchedException throwNoWhenBranch(androidx.compose.runtime.b_2 composer, int group, boolean flag) {
        composer.L(group);
        composer.U(flag);
        return new NoWhenBranchMatchedException();
    }

    // Loads the optional MIDI extension extractor by reflection.
    @Override
    public Constructor getConstructor() throws ClassNotFoundException, NoSuchMethodException {
        // asSubclass throws ClassCastException if the loaded class is not an Extractor.
        // getConstructor finds only a public no-argument constructor.
        Class asSubclass = Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class);
        Class[] parameterTypes = new Class[0];
        return asSubclass.getConstructor(parameterTypes);
    }

    @Override
    public Object get() {
        return UAirship.i().j;
    }

    @Override
    public void invoke(Object listener) {
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
        // All branches do the same thing: a cast and a getClass call, which fails fast on a null
        // listener.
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
}
