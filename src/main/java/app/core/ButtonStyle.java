/*
 * Groups several single-method callbacks over one stored target, each casting it to its own type:
 * a piecewise power/linear curve, a freshness test for the cached campaigns response, collection
 * of trigger event names for registration, reflective construction of an empty EnumSet for JSON
 * deserialization, and forwarding of timeline changes to a player listener. A call whose cast does
 * not match the stored target throws ClassCastException. None of the methods keep state besides
 * the final target.
 */
package app.core;

import android.text.TextUtils;

import app.messaging.CampaignCacheClient;
import app.messaging.TriggerEventsManager;

import campaigns.CampaignsResponse;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplayRegistrar;
import com.google.firebase.messaging.K_2;
import com.google.gson.JsonIOException;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto$ThickContent;

import common.DispatchConfig;
import common.ListenerRegistry;

import components.ComponentContainer;
import components.ComponentFactory;

import functions.ValueConsumer;
import functions.ValuePredicate;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import json.InstanceFactory;

import playback.MediaTimeline;
import playback.VideoPlayer;

import triggers.TriggeringCondition;

public final class ButtonStyle implements InitializedDisplayPredicate, ComponentFactory, ListenerRegistry.Event, ValuePredicate, ValueConsumer, OnCompleteListener, InstanceFactory {
    public final Object target;

    public ButtonStyle(Object obj) {
        this.target = obj;
    }

    // Power segment at or above the threshold, linear segment below it.
    @Override
    public final double transform(double d) {
        CurveParameters parameters = (CurveParameters) this.target;
        double powerScale = parameters.powerScale;
        double innerOffset = parameters.innerOffset;
        double linearScale = parameters.linearScale;
        double threshold = parameters.threshold;
        double outerOffset = parameters.outerOffset;
        double linearOffset = parameters.linearOffset;
        double gamma = parameters.gamma;
        // Example: threshold 0.5, powerScale 1, innerOffset 0, gamma 2, outerOffset 0; d = 0.6
        // gives 0.6^2 = 0.36, while d = 0.4 takes the linear branch.
        if (d >= threshold) {
            return Math.pow(innerOffset + (powerScale * d), gamma) + outerOffset;
        }
        return (linearScale * d) + linearOffset;
    }

    // Without an expiration time, the cache file stays valid for one day after it was written.
    @Override
    public final boolean test(Object obj) {
        CampaignCacheClient cacheClient = (CampaignCacheClient) this.target;
        CampaignsResponse response = (CampaignsResponse) obj;
        long expiration = response.getExpirationMillis();
        long now = cacheClient.clock.now();
        File file = new File(cacheClient.application.getApplicationContext().getFilesDir(), "fiam_eligible_campaigns_cache_file");
        // A nonzero expiration takes precedence: the response is valid only while the clock is
        // before it, and the file's age is ignored.
        if (expiration != 0) {
            if (now < expiration) {
                return true;
            }
        } else if (!file.exists() || now < file.lastModified() + TimeUnit.DAYS.toMillis(1)) {
            return true;
        }
        return false;
    }

    /**
     * The completed task's result or failure is not inspected.
     */
    @Override
    public final void onComplete(Task task) {
        ((K_2.a_2) this.target).b.c(null);
    }

    @Override
    public final void accept(Object obj) {
        TriggerEventsManager eventsManager = (TriggerEventsManager) this.target;
        CampaignsResponse response = (CampaignsResponse) obj;
        // Names go into a set, so an event used by several conditions or messages is registered
        // once; empty or null names are skipped by TextUtils.isEmpty.
        HashSet hashSet = new HashSet();
        Iterator<CampaignProto$ThickContent> it = response.getMessages().iterator();
        while (it.hasNext()) {
            com.google.protobuf.u_2.d_2<TriggeringCondition> conditions = it.next().H();
            for (TriggeringCondition condition : conditions) {
                if (!TextUtils.isEmpty(condition.getEvent().getName())) {
                    hashSet.add(condition.getEvent().getName());
                }
            }
        }
        if (hashSet.size() > 50) {
            DispatchConfig.logInfo("Too many contextual triggers defined - limiting to 50");
        }
        DispatchConfig.logDebug("Updating contextual triggers for the following analytics events: " + hashSet);
        // Registration happens even when the set is empty.
        eventsManager.eventRegistrar.register(hashSet);
    }

    @Override
    public final Object construct() {
        Type setType = (Type) this.target;
        // Deserializing needs the element class: a raw EnumSet, or one whose argument is a
        // wildcard or type variable, has none, so one of the two checks throws JsonIOException.
        // Example: EnumSet<TimeUnit> yields an empty EnumSet of TimeUnit.
        if (!(setType instanceof ParameterizedType)) {
            throw new JsonIOException("Invalid EnumSet type: " + setType.toString());
        }
        Type elementType = ((ParameterizedType) setType).getActualTypeArguments()[0];
        if (!(elementType instanceof Class)) {
            throw new JsonIOException("Invalid EnumSet type: " + setType.toString());
        }
        return EnumSet.noneOf((Class) elementType);
    }

    @Override
    public final void invoke(Object obj) {
        // The stored timeline is passed unchanged to the listener handed in.
        MediaTimeline timeline = (MediaTimeline) this.target;
        ((VideoPlayer.Listener) obj).onTimelineChanged(timeline);
    }

    @Override
    public final Object create(ComponentContainer container) {
        // The stored registrar and the container are passed to a static method on the registrar
        // class, and its result is returned as the component.
        return FirebaseInAppMessagingDisplayRegistrar.a((FirebaseInAppMessagingDisplayRegistrar) this.target, container);
    }
}
