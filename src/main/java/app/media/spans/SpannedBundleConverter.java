/*
 * Converts a text cue into a Bundle in apply: the text, its custom spans grouped by span kind,
 * every layout field, and an optional bitmap as PNG bytes. The int type only matters in invoke,
 * where both branches just null-check the listener anyway. The other members are small helpers and
 * one-line adapters: string building, int validation, building a selection result from a layout, a
 * broadcast preset lookup and a logging task.
 */
package app.media.spans;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spanned;
import android.view.autofill.AutofillValue;

import androidx.compose.foundation.text.selection.CrossStatus;

import callbacks.TaskAction;

import com.amazonaws.ivs.broadcast.BroadcastConfiguration;
import com.amazonaws.ivs.broadcast.Builder;
import com.amazonaws.ivs.broadcast.Presets;

import counters.PlaybackCounters;

import cues.AnnotationSpan;
import cues.EmphasisSpan;
import cues.MarkerSpan;
import cues.SpanBundler;
import cues.TextCue;
import cues.VoiceSpan;

import playback.PlaybackListener;

import transforms.Transform;

import util.DimensionResolver;
import util.DispatchConfig;
import util.IntValidator;
import util.Listeners;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public final class SpannedBundleConverter implements Transform, Listeners.Event, TaskAction,
        androidx.compose.foundation.text.selection.c_2, Builder {
	/**
	 * Set by the int constructor, or fixed at 6 or 5 by the two event constructors.
	 */
	public final int type;

    public SpannedBundleConverter(int type) {
        this.type = type;
    }

    public static Bitmap.Config hardwareConfig() {
        return Bitmap.Config.HARDWARE;
    }

    /**
     * Unchecked cast; a value of any other type throws ClassCastException.
     */
    public static AutofillValue asAutofillValue(Object value) {
        return (AutofillValue) value;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * Returns the builder's full contents, including anything it held before these four appends.
     */
    public static String appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.toString();
    }

    /**
     * Starts the builder with first; e.g. ("a", "b", "c") yields a builder holding abc that the
     * caller can keep extending.
     */
    public static StringBuilder builderOf(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    /**
     * Passes each value to IntValidator.validate in argument order.
     */
    public static void validateAll(int first, int second, int third, int fourth, int fifth) {
        IntValidator.validate(first);
        IntValidator.validate(second);
        IntValidator.validate(third);
        IntValidator.validate(fourth);
        IntValidator.validate(fifth);
    }

    /**
     * Writes first, its suffix, second, its suffix; e.g. (3, "px", 4, "dp") appends 3px4dp.
     * Nothing is returned, so the caller reads the builder.
     */
    public static void appendPair(StringBuilder builder, int first, String firstSuffix, int second, String secondSuffix) {
        builder.append(first);
        builder.append(firstSuffix);
        builder.append(second);
        builder.append(secondSuffix);
    }

    @Override
    public Object apply(Object obj) {
        TextCue cue = (TextCue) obj;
        // Text and bitmap are each optional and handled independently below.
        CharSequence charSequence = cue.text;
        Bitmap bitmap = cue.bitmap;
        Bundle bundle = new Bundle();
        // Without text no text or span entries are written, but the layout fields below are still
        // stored.
        if (charSequence != null) {
            bundle.putCharSequence(TextCue.KEY_TEXT, charSequence);
            // Only Spanned text carries span objects; plain text is stored with no span list.
            if (charSequence instanceof Spanned) {
                Spanned spanned = (Spanned) charSequence;
                String startKey = SpanBundler.KEY_START_INDEX;
                int length = spanned.length();
                // Collects span bundles of all four kinds, each scanned over the whole text; the
                // tags 1 to 4 passed to bundleSpan tell annotation, emphasis, marker and voice
                // spans apart.
                ArrayList arrayList = new ArrayList();
                AnnotationSpan[] annotationSpans = spanned.getSpans(0, length, AnnotationSpan.class);
                for (AnnotationSpan annotationSpan : annotationSpans) {
                    annotationSpan.getClass();
                    String positionKey = AnnotationSpan.KEY_POSITION;
                    String text = annotationSpan.text;
                    int position = annotationSpan.position;
                    Bundle annotationBundle = new Bundle();
                    annotationBundle.putString(AnnotationSpan.KEY_TEXT, text);
                    annotationBundle.putInt(positionKey, position);
                    arrayList.add(SpanBundler.bundleSpan(spanned, annotationSpan, 1, annotationBundle));
                }
                int length2 = spanned.length();
                EmphasisSpan[] emphasisSpans = spanned.getSpans(0, length2, EmphasisSpan.class);
                for (EmphasisSpan emphasisSpan : emphasisSpans) {
                    emphasisSpan.getClass();
                    String shapeKey = EmphasisSpan.KEY_MARK_SHAPE;
                    String fillKey = EmphasisSpan.KEY_MARK_FILL;
                    String positionKey = EmphasisSpan.KEY_POSITION;
                    int markShape = emphasisSpan.markShape;
                    int markFill = emphasisSpan.markFill;
                    int position = emphasisSpan.position;
                    Bundle emphasisBundle = new Bundle();
                    emphasisBundle.putInt(shapeKey, markShape);
                    emphasisBundle.putInt(fillKey, markFill);
                    emphasisBundle.putInt(positionKey, position);
                    arrayList.add(SpanBundler.bundleSpan(spanned, emphasisSpan, 2, emphasisBundle));
                }
                int length3 = spanned.length();
                for (MarkerSpan markerSpan : spanned.getSpans(0, length3, MarkerSpan.class)) {
                    // Marker spans carry no fields of their own, so null goes in place of a
                    // bundle.
                    arrayList.add(SpanBundler.bundleSpan(spanned, markerSpan, 3, null));
                }
                int length4 = spanned.length();
                VoiceSpan[] voiceSpans = spanned.getSpans(0, length4, VoiceSpan.class);
                for (VoiceSpan voiceSpan : voiceSpans) {
                    voiceSpan.getClass();
                    String nameKey = VoiceSpan.KEY_NAME;
                    String name = voiceSpan.name;
                    Bundle voiceBundle = new Bundle();
                    voiceBundle.putString(nameKey, name);
                    arrayList.add(SpanBundler.bundleSpan(spanned, voiceSpan, 4, voiceBundle));
                }
                // The span list key is left out entirely when no custom spans were found.
                if (!arrayList.isEmpty()) {
                    bundle.putParcelableArrayList(TextCue.KEY_CUSTOM_SPANS, arrayList);
                }
            }
        }
        // Alignments are stored as Serializable values; the remaining layout fields as primitives
        // under their TextCue keys.
        bundle.putSerializable(TextCue.KEY_TEXT_ALIGNMENT, cue.textAlignment);
        bundle.putSerializable(TextCue.KEY_MULTI_ROW_ALIGNMENT, cue.multiRowAlignment);
        bundle.putFloat(TextCue.KEY_LINE, cue.line);
        bundle.putInt(TextCue.KEY_LINE_TYPE, cue.lineType);
        bundle.putInt(TextCue.KEY_LINE_ANCHOR, cue.lineAnchor);
        bundle.putFloat(TextCue.KEY_POSITION, cue.position);
        bundle.putInt(TextCue.KEY_POSITION_ANCHOR, cue.positionAnchor);
        bundle.putInt(TextCue.KEY_TEXT_SIZE_TYPE, cue.textSizeType);
        bundle.putFloat(TextCue.KEY_TEXT_SIZE, cue.textSize);
        bundle.putFloat(TextCue.KEY_SIZE, cue.size);
        bundle.putFloat(TextCue.KEY_BITMAP_HEIGHT, cue.bitmapHeight);
        bundle.putBoolean(TextCue.KEY_WINDOW_COLOR_SET, cue.windowColorSet);
        bundle.putInt(TextCue.KEY_WINDOW_COLOR, cue.windowColor);
        bundle.putInt(TextCue.KEY_VERTICAL_TYPE, cue.verticalType);
        bundle.putFloat(TextCue.KEY_SHEAR_DEGREES, cue.shearDegrees);
        bundle.putInt(TextCue.KEY_Z_INDEX, cue.zIndex);
        if (bitmap != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 0 does not reduce image quality; a false
            // result from compress fails checkState instead of storing empty bytes.
            DimensionResolver.checkState(bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream));
            bundle.putByteArray(TextCue.KEY_BITMAP_BYTES, byteArrayOutputStream.toByteArray());
        }
        return bundle;
    }

    @Override
	public androidx.compose.foundation.text.selection.b_2 e(androidx.compose.foundation.text.selection.h_2 sIn) {
		androidx.compose.foundation.text.selection.a_2 anchors = sIn.c;
		// The result's flag is true only when the layout reports CrossStatus.CROSSED.
		return new androidx.compose.foundation.text.selection.b_2(anchors.a(anchors.a), anchors.a(anchors.b), sIn.a() == CrossStatus.CROSSED);
	}

	@Override
    public void invoke(Object obj) {
        // Both branches only null-check the listener, so type has no visible effect here.
        int type = this.type;
        PlaybackListener listener = (PlaybackListener) obj;
        switch (type) {
            case 5:
                listener.getClass();
                return;
            default:
                listener.getClass();
                return;
        }
    }

    @Override
    public Object op(Object obj) {
        // Casts the input and passes it to Presets.Configuration.h; any other type fails the cast.
        return Presets.Configuration.h((BroadcastConfiguration) obj);
    }

    @Override
    public void run() {
        // Runs as a task action and only logs a debug message.
        DispatchConfig.debug("Impression store write success");
    }

    /**
     * Both arguments are ignored; only type 6 is set.
     */
    public SpannedBundleConverter(PlaybackListener.EventInfo eventInfo, PlaybackCounters counters) {
        this.type = 6;
    }

    /**
     * All arguments are ignored; only type 5 is set.
     */
    public SpannedBundleConverter(PlaybackListener.EventInfo eventInfo, boolean flag, int value) {
        this.type = 5;
    }
}
