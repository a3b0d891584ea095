/*
 * Provides a multi-role handler whose kind is chosen by its constructors. One object of this type
 * can act as a listener event, an extractor factory, a disabled toggle, a codec selector that
 * forwards to MediaCodecUtil, a query over the event store and a source of the target SDK version.
 * createPresentation checks a layout payload and picks a banner or modal display factory. It
 * throws DisplayException for any version or presentation type it does not accept. The transport
 * callbacks and hook methods do nothing, and only invoke reads kind.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import analytics.AnalyticsListener;
import config.Settings;
import construction.ObjectConstructor;
import display.LayoutDisplay;
import extractor.Extractor;
import extractor.ExtractorsFactory;
import flags.Toggle;
import frame.FrameExtractor;
import hooks.Hook;
import layout.LayoutPayload;
import layoutmodel.BasePresentation;
import persistence.EventStore;
import platform.LibraryVersionComponent;
import presentation.BannerPresentation;
import presentation.ModalPresentation;
import app.provider2.ValueProvider;
import reactive.Consumer;
import transport.TransportScheduleCallback;
import util.DispatchConfig;
import util.ListenerSet;

import com.google.gson.internal.LinkedTreeMap;
import com.urbanairship.UAirship;
import com.urbanairship.android.layout.display.DisplayException;

import java.util.List;

public final class ServiceHandler implements ListenerSet.Event, Consumer, Hook, Toggle, MediaCodecSelector, ValueProvider,
        LibraryVersionComponent.VersionExtractor, ExtractorsFactory, TransportScheduleCallback, ObjectConstructor,
        EventStore.Function {
    public final int kind;

    public ServiceHandler(int kind) {
        this.kind = kind;
    }

    /**
     * The event time and value are dropped. The Settings constructor below ignores its argument
     * and fixes kind to 7.
     */
    public ServiceHandler(AnalyticsListener.EventTime eventTime, Object value, int kind) {
        this.kind = kind;
    }

    public ServiceHandler(Settings settings) {
        kind = 7;
    }

    public static int hashWithInts(int value, int offset, int multiplier) {
        // Integer.hashCode returns the value itself, so (4, 1, 31) gives (4 + 1) * 31 = 155.
        return (Integer.hashCode(value) + offset) * multiplier;
    }

    public static StringBuilder appendIntPair(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        // Bitmaps decoded with these options are asked to use the given colour space.
        options.inPreferredColorSpace = colorSpace;
    }

    @Override
    public Extractor[] createExtractors() {
        return new Extractor[] { new FrameExtractor() };
    }

    @Override
    public boolean isEnabled() {
        // Always returns false, whatever kind holds.
        return false;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSchedule(Exception error) {
    }

    @Override
    public List getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder)
            throws MediaCodecUtil.DecoderQueryException {
        // Forwards the call unchanged. A DecoderQueryException from MediaCodecUtil passes straight
        // to the caller.
        return MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
    }

    @Override
    public Object get() {
        return UAirship.i().s;
    }

    @Override
    public Object apply(Object database) {
        SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) database;
        // The join keeps only transport contexts that at least one event refers to, and distinct
        // removes the duplicate rows a context with many events would produce. The cursor and a
        // row function go to EventStore.withCursor, and the result is cast to List.
        return (List) EventStore.withCursor(sqLiteDatabase.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new CursorFunction(19));
    }

    @Override
    public void accept(Object error) {
        // A Throwable with no message logs as "Service fetch error: null".
        DispatchConfig.logWarning("Service fetch error: " + ((Throwable) error).getMessage());
    }

    @Override
    public String extract(Context context) {
        String s;
        ApplicationInfo applicationInfo;
        applicationInfo = context.getApplicationInfo();
        if (applicationInfo != null) {
            // The target SDK level becomes its decimal text. A missing ApplicationInfo gives an
            // empty string.
            s = String.valueOf(applicationInfo.targetSdkVersion);
        } else {
            s = "";
        }
        return s;
    }

    public LayoutDisplay createPresentation(LayoutPayload payload) throws DisplayException {
        BasePresentation presentation;
        int version;
        boolean valid;
        presentation = payload.presentation;
        version = payload.version;
        valid = false;
        // A payload passes only with version 1 or 2 and a banner or modal presentation. For
        // example, version 3 with a banner fails here and throws "Payload is not valid".
        if (version >= 1 && version <= 2 && (presentation instanceof BannerPresentation || presentation instanceof ModalPresentation)) {
            valid = true;
        }
        if (!valid) {
            throw new DisplayException("Payload is not valid: " + presentation);
        } else if (presentation instanceof BannerPresentation) {
            return new LayoutDisplay(payload, new BannerDisplayFactory());
        } else {
            if (presentation instanceof ModalPresentation) {
                return new LayoutDisplay(payload, new ModalDisplayFactory());
            }
            throw new DisplayException("Presentation not supported: " + presentation);
        }
    }

    @Override
    public Object construct() {
        // Gson's LinkedTreeMap keeps keys in insertion order. A new map is made on each call.
        return new LinkedTreeMap<>();
    }

    @Override
    public void invoke(Object listener) {
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
        switch (kind) {
            case 2:
                analyticsListener.getClass();
                return;
            case 3:
                analyticsListener.getClass();
                return;
            default:
                analyticsListener.getClass();
                return;
        }
    }
}
