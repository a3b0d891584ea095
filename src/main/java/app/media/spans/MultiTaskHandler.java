/*
 * One class whose int type, fixed at construction, picks the behaviour of several interface
 * methods, so a single instance can act as a consumer, mapper, extractor factory or listener.
 * accept logs a write failure for 5, logs a fetched message count for 6, and otherwise calls
 * release on a wrapped object. apply maps a window's start time for 0 and filters campaign content
 * for any other type. createExtractors builds a stream extractor for 3 and a basic one otherwise.
 * Static helpers do arithmetic, string joins, single-entry maps and resource closing.
 */
package app.media.spans;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import androidx.compose.foundation.text.selection.c_2$a_2$b;

import app.geometry.ScreenBounds;

import basic.BasicExtractor;

import callbacks.ValueConsumer;
import callbacks.ValueMapper;

import campaigns.CampaignsResponse;

import com.google.common.collect.ImmutableList;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto$ThickContent;

import compare.BoundsComparator;

import errors.ErrorListener;

import events.EventSource;
import events.SourceEvent;

import extractor.ContainerExtractor;
import extractor.ExtractorFactory;

import factories.InstanceFactory;

import metadata.DecodedMetadata;

import operators.EmptyResult;

import playback.PlaybackListener;

import reactive.MaybeResult;

import stream.StreamExtractor;
import stream.StreamReaderFactory;

import supply.SuppliedValue;

import transforms.Transform;

import util.DispatchConfig;
import util.Listeners;
import util.TimeOffset;
import util.ValueSupplier;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public final class MultiTaskHandler implements
        Transform,
        ExtractorFactory,
        Listeners.Event,
        ValueConsumer,
        ValueMapper,
        ValueSupplier,
        androidx.compose.foundation.text.selection.c_2,
        InstanceFactory,
        BoundsComparator,
        EventSource.Listener,
        ErrorListener {
    /**
     * Never changes after construction; accept, apply and createExtractors switch on it, and the
     * remaining overrides ignore it.
     */
    public final int type;

	/**
	 * simId is stored unchanged as type.
	 */
	public MultiTaskHandler(int simId) {
        this.type = simId;
    }

    /**
     * Shifts value relative to origin, scales it, then adds offset; e.g. value 5, origin 2, scale
     * 3, offset 1 gives (5 - 2) * 3 + 1 = 10.
     */
    public static float scaleAndShift(float value, float origin, float scale, float offset) {
        return (value - origin) * scale + offset;
    }

    /**
     * Returns the builder's whole contents, including any text it already held before the two
     * appends.
     */
    public static String appendBoth(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Builds a new mutable map with exactly one entry, keyed by the class.
     */
    public static HashMap singleEntryMap(Class type, com.google.firebase.encoders.proto.a_2 encoder) {
        HashMap map = new HashMap<>();
        map.put(type, encoder);
        return map;
    }

    // Closes or releases the resource by its kind; an executor is shut down and awaited,
    // restoring the interrupt flag if the wait was interrupted.
    public static void closeResource(AutoCloseable closeable) throws Exception {
        if (closeable instanceof AutoCloseable) {
            closeable.close();
            return;
        }
        if (closeable instanceof ExecutorService) {
            ExecutorService service = (ExecutorService) closeable;
            // The shared common pool is left running; only other executors are shut down here.
            if (service != ForkJoinPool.commonPool()) {
                boolean terminated = service.isTerminated();
                if (!terminated) {
                    service.shutdown();
                    int interrupted = 0;
                    while (!terminated) {
                        try {
                            // Waits in one-day slices; the loop ends only once termination is
                            // reported.
                            terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            // Only the first interruption escalates to shutdownNow; later ones are
                            // caught and the wait simply continues.
                            if (interrupted == 0) {
                                service.shutdownNow();
                                interrupted = 1;
                            }
                        }
                    }
                    if (interrupted != 0) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            return;
        }
        if (closeable instanceof TypedArray) {
            ((TypedArray) closeable).recycle();
            return;
        }
        if (closeable instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) closeable).release();
            return;
        }
        if (!(closeable instanceof MediaDrm)) {
            throw new IllegalArgumentException();
        }
        ((MediaDrm) closeable).release();
    }

    @Override
    public Object create() {
        // Returns a new SuppliedValue on every call.
        return new SuppliedValue();
    }

    @Override
    public void accept(Object o) {
        switch (this.type) {
            case 5:
                // The throwable is cast but not logged; only the fixed message is written.
                Throwable error = (Throwable) o;
                Log.e("FIAM.Headless", "Rate limiter client write failure");
                break;
            case 6:
                CampaignsResponse result = (CampaignsResponse) o;
                Locale locale = Locale.US;
                // Logs the number of messages in the fetched response.
                DispatchConfig.info("Successfully fetched " + result.getMessages().size() + " messages from backend");
                break;
            default:
                ((androidx.media3.exoplayer.source.p_2.b_2) o).b.release();
                break;
        }
    }

    @Override
    public Object apply(Object input) {
        switch (this.type) {
            case 0:
                long startUs = ((PlaylistWindow) input).startUs;
                // -9223372036854775807L is the unset-time marker that PlaylistWindow also uses; an
                // unset start becomes 0, while e.g. a start of 5000 is returned as is.
                return startUs == -9223372036854775807L ? 0L : startUs;
            default:
                CampaignProto$ThickContent content = (CampaignProto$ThickContent) input;
                // The check below depends on the enum's declaration order, so reordering its
                // constants changes which content kinds pass.
                int ordinal = content.B().F().ordinal();
                MaybeResult result;
                // only the first four content kinds can be displayed
                if (ordinal != 0 && ordinal != 1 && ordinal != 2 && ordinal != 3) {
                    DispatchConfig.debug("Filtering non-displayable message");
                    // Filtered content yields the shared empty result rather than null.
                    result = EmptyResult.INSTANCE;
                } else {
                    result = MaybeResult.of(content);
                }
                return result;
        }
    }

    @Override
    public boolean areSame(ScreenBounds leftBounds, ScreenBounds rightBounds) {
        // Comparison is delegated entirely to ScreenBounds.sameAs.
        return leftBounds.sameAs(rightBounds);
    }

    /**
     * Ignores every event.
     */
    @Override
    public void onEvent(SourceEvent event) {
    }

    @Override
    public androidx.compose.foundation.text.selection.b_2 e(androidx.compose.foundation.text.selection.h_2 layoutOperation) {
        return androidx.compose.foundation.text.selection.d_2.a(layoutOperation, c_2$a_2$b.a);
    }

    @Override
    public void onFailure(Exception exception) {
        // Only logs the failure with its exception; nothing is retried here.
        Log.e("FirebaseCrashlytics", "Error fetching settings.", exception);
    }

    @Override
    public ContainerExtractor[] createExtractors() {
        // Type 3 gets a stream extractor with a zero time offset, an empty format list and the
        // default parser factory; every other type gets a single basic extractor. A fresh array is
        // built on each call.
        switch (this.type) {
            case 3:
                TimeOffset timeOffset = new TimeOffset(0L);
                ImmutableList<androidx.media3.common.a_2> list = ImmutableList.of();
                StreamReaderFactory readerFactory = new StreamReaderFactory(0, list);
                ParserFactories.Factory parserFactory = ParserFactories.Factory.DEFAULT;
				return new ContainerExtractor[]{
                        new StreamExtractor(1, 1, parserFactory, timeOffset, readerFactory)
                };
            default:
                return new ContainerExtractor[]{new BasicExtractor()};
        }
    }

    /**
     * Only calls getClass on the cast listener, so a null argument throws NullPointerException and
     * nothing else happens.
     */
    @Override
    public void invoke(Object o) {
        ((PlaybackListener) o).getClass();
    }

    /**
     * Both arguments are ignored; type 4 reaches the default branch of every switch.
     */
    public MultiTaskHandler(PlaybackListener.EventInfo eventInfo, DecodedMetadata metadata) {
        this.type = 4;
    }
}
