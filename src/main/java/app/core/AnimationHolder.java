/*
 * Bundles several unrelated single-method callbacks in one class: the constructor stores one
 * target object, and each interface method casts that target to the type it needs before acting on
 * it. Only a method whose cast matches the stored target can run; any other throws
 * ClassCastException. The callbacks forward a stored value to a listener, delegate to a static
 * helper, or, in accept, turn a campaigns response into a set of keys and pass it, with the stored
 * impressions, to a clearing step.
 */
package app.core;

import analytics.PlaybackObserver;

import app.messaging.ContextHolder;
import app.messaging.CoroutineScope;
import app.messaging.InvokeAdapter;

import callbacks.ValueCallback;

import campaigns.CampaignsResponse;
import campaigns.ImpressionList;

import com.amazonaws.ivs.broadcast.BroadcastConfiguration;
import com.amazonaws.ivs.broadcast.Builder;
import com.amazonaws.ivs.broadcast.Presets;
import com.google.android.gms.tasks.Task;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto$ThickContent;

import common.DispatchConfig;
import common.ListenerRegistry;

import events.PlaybackSnapshot;

import functions.ValueConsumer;

import io.reactivex.internal.operators.maybe.MaybeFlatMapCompletable;

import java.util.HashSet;

import player.BaseShowPlayerActivity;

import reactive.MaybeValue;

import tasks.TaskContinuation;

import validation.Preconditions;

import work.TaskCall;

public final class AnimationHolder implements InitializedDisplayPredicate, ListenerRegistry.Event, ValueConsumer, Builder, TaskContinuation, ValueCallback {
    public final Object target;

    /**
     * The event context is ignored; only the snapshot is kept, so invoke can later hand it to an
     * observer.
     */
    public AnimationHolder(PlaybackObserver.EventContext eventContext, PlaybackSnapshot snapshot) {
        this.target = snapshot;
    }

    public AnimationHolder(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onValue(Object obj) {
        BaseShowPlayerActivity baseShowPlayerActivity = (BaseShowPlayerActivity) this.target;
        // Unboxing means a null value throws NullPointerException before the view model is
        // touched.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        int i = BaseShowPlayerActivity.NO_FLAGS;
        baseShowPlayerActivity.getStreamerFollowViewModel().setFollowing(booleanValue);
    }

    @Override
    public final Object then(Task task) throws Exception {
        // The incoming task is ignored; the continuation's result is whatever the stored call
        // returns, cast to Task.
        return (Task) ((TaskCall) this.target).call();
    }

    @Override
    public final void accept(Object obj) {
        InvokeAdapter invokeAdapter = (InvokeAdapter) this.target;
        CampaignsResponse response = (CampaignsResponse) obj;
        CoroutineScope coroutineScope = invokeAdapter.scope;
        // A HashSet is used so messages sharing a key contribute it once; an empty message list
        // yields an empty set that is still passed on below.
        HashSet hashSet = new HashSet();
        for (CampaignProto$ThickContent campaignProto$ThickContent : response.getMessages()) {
            // Each message adds exactly one key, taken from one of two branches depending on this
            // case comparison.
            if (campaignProto$ThickContent.F().equals(CampaignProto$ThickContent.PayloadCase.VANILLA_PAYLOAD)) {
                hashSet.add(campaignProto$ThickContent.I().C());
            } else {
                hashSet.add(campaignProto$ThickContent.D().C());
            }
        }
        DispatchConfig.logDebug("Potential impressions to clear: " + hashSet.toString());
        MaybeValue<ImpressionList> impressions = coroutineScope.getImpressions();
        ImpressionList emptyImpressions = CoroutineScope.EMPTY_IMPRESSIONS;
        // Fails fast with "item is null" if the shared empty list is missing, before it is used as
        // the fallback.
        Preconditions.requireNonNull(emptyImpressions, "item is null");
        // When no impressions are stored, the empty fallback list stands in, so the clearing step
        // still receives a list instead of finishing with nothing.
        MaybeValue orEmpty = impressions.switchIfEmpty(MaybeValue.just(emptyImpressions));
        // The scope and the key set go into the mapper that the flat-map applies to whichever
        // impression list arrives.
        ContextHolder clearImpressions = new ContextHolder(0, coroutineScope, hashSet);
        new MaybeFlatMapCompletable<>(orEmpty, clearImpressions).e();
    }

    @Override
    public final Object op(Object obj) {
        return Presets.Configuration.c((BroadcastConfiguration) this.target, (BroadcastConfiguration.Mixer.Slot) obj);
    }

    @Override
    public final void invoke(Object obj) {
        // The stored snapshot is passed unchanged to the observer handed in.
        PlaybackSnapshot snapshot = (PlaybackSnapshot) this.target;
        ((PlaybackObserver) obj).onSnapshot(snapshot);
    }

    @Override
    public final double transform(double d) {
        // The parameters come from the stored target; the evaluation itself is done by the shared
        // helper.
        CurveParameters parameters = (CurveParameters) this.target;
        float[] values = DebugInformationDialogViewModel.referenceValues;
        return DebugInformationDialogViewModel.evaluateInverse(parameters, d);
    }
}
