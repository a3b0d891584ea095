/*
 * Combines a handler whose kind picks the listener-event behaviour with several single-purpose
 * callbacks: a colour-space transfer function, an ID3 frame filter, extractor and transport
 * factories, debug logging and the completion step for Crashlytics report sends. The send
 * continuation deletes the sent report file and returns whether enqueueing succeeded. The static
 * helpers only append to strings or forward to a composer, and they share no state.
 */
package app.util;

import android.util.Log;

import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoTimeoutException;

import analytics.AnalyticsListener;
import colorspace.ColorSpaceMath;
import colorspace.DoubleFunction;
import components.ComponentContainer;
import components.ComponentFactory;
import container.ContainerExtractor;
import crashreport.ReportSender;
import crashreport.ReportWithSession;
import extractor.Extractor;
import extractor.ExtractorsFactory;
import logging.Logger;
import media.Player;
import metadata.Id3Decoder;
import reactive.Consumer;
import stats.Counters;
import tasks.Continuation;
import transport.Transformer;
import util.DispatchConfig;
import util.ListenerSet;

import com.google.android.gms.tasks.Task;
import com.google.firebase.datatransport.TransportRegistrar;

import java.io.File;

import kotlin.jvm.functions.Function2;

public final class MultiHandler implements DoubleFunction, ListenerSet.Event, ExtractorsFactory, Consumer, Transformer,
        Continuation, ComponentFactory, Id3Decoder.FramePredicate {
    public final int kind;

    public MultiHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Both typed constructors ignore their arguments. This one fixes kind to 5, and the
     * ReportSender constructor fixes it to 10.
     */
    public MultiHandler(AnalyticsListener.EventTime eventTime, Counters counters) {
        kind = 5;
    }

    public MultiHandler(ReportSender sender) {
        kind = 10;
    }

    public static String appendInt(int value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static void setupComposer(int group, androidx.compose.runtime.a_2 composer, int flags, Function2 content) {
        composer.q(group);
        composer.a(flags, content);
    }

    /**
     * Writes onto the caller's builder and returns nothing, so the caller reads the result from
     * the builder.
     */
    public static void appendAll(StringBuilder builder, String prefix, long value, String suffix) {
        builder.append(prefix);
        builder.append(value);
        builder.append(suffix);
    }

    // Accepts only "COMM" and "MLLT" frames (any id3 for ID3v2.2).
    @Override
    public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        // ID3v2.2 frame ids have only three characters, so for major version 2 the fourth byte is
        // not compared.
        return id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)
                || id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2);
    }

    @Override
    public double compute(double x) {
        float[] primaries = ColorSpaceMath.primaries;
        // Applies the transfer curve with the stored parameters. The primaries do not affect the
        // result.
        return ColorSpaceMath.transfer(ColorSpaceMath.transferParameters, x);
    }

    @Override
    public Object apply(Object value) {
        com.google.firebase.perf.v1.g_2 message = (com.google.firebase.perf.v1.g_2) value;
        return message.q();
    }

    @Override
    public Extractor[] createExtractors() {
        // A new array with one new extractor is made on every call.
        return new Extractor[] { new ContainerExtractor() };
    }

    @Override
    public Object create(ComponentContainer container) {
        return TransportRegistrar.c(container);
    }

    @Override
    public void accept(Object message) {
        DispatchConfig.logDebug("Event Triggered: " + ((String) message));
    }

    @Override
    public Object then(Task task) {
        boolean enqueued;
        // Only this branch returns true. It returns true even when the report file cannot be
        // deleted, because enqueueing already succeeded.
        if (task.m()) {
            ReportWithSession report = (ReportWithSession) task.i();
            Logger logger = Logger.INSTANCE;
            logger.debug("Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId());
            File file = report.getReportFile();
            // A failed delete only logs a warning, so the file stays on disk and nothing is
            // thrown.
            boolean deleted = file.delete();
            enqueued = true;
            if (deleted) {
                logger.debug("Deleted report file: " + file.getPath());
            } else {
                logger.warn("Crashlytics could not delete report file: " + file.getPath(), null);
            }
        } else {
            // The throwable from h() is logged with the warning, and the continuation returns
            // false instead of rethrowing.
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.h());
            enqueued = false;
        }
        return Boolean.valueOf(enqueued);
    }

    @Override
    public void invoke(Object listener) {
        // Kind 3 expects a Player.Listener and reports a playback error that wraps a release
        // timeout. Every other kind expects an AnalyticsListener.
        switch (kind) {
            case 3:
                Player.Listener playerListener = (Player.Listener) listener;
                playerListener.onPlayerError(new ExoPlaybackException(2, new ExoTimeoutException("Player release timed out."), 1003));
                return;
            default:
                AnalyticsListener analyticsListener = (AnalyticsListener) listener;
                analyticsListener.getClass();
                return;
        }
    }
}
