/*
 * Combines several single-method callbacks over one stored target, with kind choosing between two
 * behaviours of accept. The other methods cast the target directly: converting a time to a clamped
 * sample index, reporting the splash-screen flag, building an empty EnumMap for JSON
 * deserialization, forwarding play-when-ready changes, and evaluating the curve. accept either
 * clears the cached campaigns response after an error or updates the fresh-install and test-device
 * flags, in memory and in settings, from a fetched response. A call whose cast does not match the
 * stored target throws ClassCastException.
 */
package app.core;

import app.messaging.CampaignCacheClient;
import app.messaging.PromotionBarViewKt;
import app.messaging.SettingsStore;

import campaigns.CampaignsResponse;

import com.google.android.material.chip.ChipGroup;
import com.google.gson.JsonIOException;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto$ThickContent;

import common.DispatchConfig;
import common.ListenerRegistry;
import common.NumberUtil;

import de.galronia.app.main.MainActivity;

import events.TextureShaderCallable;

import functions.ValueConsumer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.Iterator;

import json.InstanceFactory;

import playback.VideoPlayer;

import seeking.SearchSeeker;
import seeking.StreamMetadata;

import splash.KeepOnScreenCondition;

public final class GridComposablesKt implements InitializedDisplayPredicate, ListenerRegistry.Event, ValueConsumer, ChipGroup.c_2, SearchSeeker.TimestampConverter, KeepOnScreenCondition, InstanceFactory {
    /**
     * Read only by accept: 2 selects the error branch, and any other value selects the response
     * branch.
     */
    public final int kind;
    public final Object target;

    public GridComposablesKt(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final long toTargetTime(long j) {
        StreamMetadata metadata = (StreamMetadata) this.target;
        // Multiplying before dividing keeps sub-second precision. Example: sampleRate 44100 and j
        // = 2,000,000 give 88200, which is then clamped between 0 and totalSamples - 1.
        return NumberUtil.clamp((metadata.sampleRate * j) / 1000000, 0L, metadata.totalSamples - 1);
    }

    @Override
    public final boolean shouldKeepOnScreen() {
        // The splash screen stays up for as long as the activity's flag is set.
        return ((MainActivity) this.target).keepSplashScreen;
    }

    @Override
    public final Object construct() {
        Type mapType = (Type) this.target;
        // The key class is needed: a raw EnumMap, or a key argument that is not a class, throws
        // JsonIOException; EnumMap<TimeUnit, V> yields an empty map keyed by TimeUnit.
        if (!(mapType instanceof ParameterizedType)) {
            throw new JsonIOException("Invalid EnumMap type: " + mapType.toString());
        }
        Type keyType = ((ParameterizedType) mapType).getActualTypeArguments()[0];
        if (!(keyType instanceof Class)) {
            throw new JsonIOException("Invalid EnumMap type: " + mapType.toString());
        }
        return new EnumMap<>((Class) keyType);
    }

    @Override
    public final void invoke(Object obj) {
        // Both the reason and the flag come from the stored object, and the reason is passed
        // first.
        TextureShaderCallable textureShaderCallable = (TextureShaderCallable) this.target;
        ((VideoPlayer.Listener) obj).onPlayWhenReadyChanged(textureShaderCallable.playWhenReadyReason, textureShaderCallable.playWhenReady);
    }

    @Override
    public final double transform(double d) {
        CurveParameters parameters = (CurveParameters) this.target;
        float[] values = DebugInformationDialogViewModel.referenceValues;
        return DebugInformationDialogViewModel.evaluate(parameters, d);
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 2:
                // The error is not inspected; any failure clears the cached response.
                Throwable th = (Throwable) obj;
                ((CampaignCacheClient) this.target).cachedResponse = null;
                return;
            default:
                PromotionBarViewKt promotionBarViewKt = (PromotionBarViewKt) this.target;
                CampaignsResponse response = (CampaignsResponse) obj;
                SettingsStore settings = promotionBarViewKt.settings;
                // Once the device is marked as a test device, later responses change nothing, not
                // even the fetch counter.
                if (!promotionBarViewKt.testDevice) {
                    // A fresh install stops counting as such after five fetches.
                    if (promotionBarViewKt.freshInstall) {
                        // Example: fetchCount 4 becomes 5, so the fresh-install flag is cleared
                        // both in memory and in settings.
                        int fetchCount = promotionBarViewKt.fetchCount + 1;
                        promotionBarViewKt.fetchCount = fetchCount;
                        if (fetchCount >= 5) {
                            promotionBarViewKt.freshInstall = false;
                            settings.setBoolean("fresh_install", false);
                        }
                    }
                    // The counter is updated before this scan, so the fetch that marks a test
                    // device still counts. The scan stops at the first message whose check passes,
                    // and the flag is written to settings as well as memory.
                    Iterator<CampaignProto$ThickContent> it = response.getMessages().iterator();
                    while (it.hasNext()) {
                        if (it.next().E()) {
                            promotionBarViewKt.testDevice = true;
                            settings.setBoolean("test_device", true);
                            DispatchConfig.logInfo("Setting this device as a test device");
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
