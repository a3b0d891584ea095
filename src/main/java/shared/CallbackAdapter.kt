/*
 * One adapter class stands in for many single-method callbacks. It implements several listener,
 * factory, predicate and continuation interfaces, and each method casts target to the one type it
 * works with. An instance is therefore only usable through the interface that matches the object
 * it was built with; calling any other method fails the cast with ClassCastException. The type
 * field is read only by create, where it chooses between two component factories.
 */
package shared

import android.content.Context
import android.util.Log
import appstate.AppStateMonitor
import campaigns.CampaignFilter
import campaigns.LazyInstanceHolder
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.abt.AbtException
import com.google.firebase.inappmessaging.FirebaseInAppMessagingRegistrar
import com.google.firebase.perf.config.RemoteConfigManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.internal.firebase.inappmessaging.v1.CampaignProto
import components.ComponentCreator
import components.ComponentLookup
import components.QualifiedKey
import core.AppInstance
import dispatch.DispatchRunnable
import events.ListenerList
import inject.DeferredValue
import inject.ValueProvider
import instances.InstanceFactory
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref
import org.json.JSONException
import playback.PlaybackSnapshot
import player.PlayerEvents
import predicates.ItemPredicate
import reflect.ReflectionHelper
import remote.RemoteConfigClient
import tasks.SuccessListener
import tasks.TaskContinuation
import useragent.UserAgentSource

public class CallbackAdapter(public val type: Int, public val target: Any?) : ComponentCreator, ListenerList.Event,
    ItemPredicate, DeferredValue.Handler, TaskContinuation, AppStateMonitor.Callback, SuccessListener, InstanceFactory {

    override fun construct(): Any {
        // construct invokes target's no-argument constructor reflectively, and every failure is
        // rethrown as a RuntimeException that names the constructor via ReflectionHelper.
        val constructor = target as Constructor<*>
        try {
            return constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException(
                "Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args",
                e
            )
        } catch (e: InvocationTargetException) {
            // The InvocationTargetException itself is dropped and its cause attached, so the
            // exception thrown inside the constructor is what appears in the trace.
            throw RuntimeException(
                "Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args",
                e.cause
            )
        } catch (e: IllegalAccessException) {
            val recordHelper = ReflectionHelper.recordHelper
            throw RuntimeException(
                "Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                e
            )
        }
    }

    // Type 0 builds the heartbeat controller, any other type delegates to the in-app messaging registrar.
    override fun create(container: ComponentLookup): Any {
        return when (type) {
            0 -> {
                // For type 0, target must be a QualifiedKey, which selects the Executor from the
                // container; Context, the AppInstance persistence key, the HeartbeatSink set and
                // the UserAgentSource provider are looked up by type.
                val qualifier = target as QualifiedKey
                com.google.firebase.heartbeatinfo.a_2(
                    container.get(Context::class.java),
                    container.get(AppInstance::class.java).persistenceKey(),
                    container.setOf(QualifiedKey.of(HeartbeatSink::class.java)),
                    container.getProvider(UserAgentSource::class.java),
                    container.getQualified(qualifier) as Executor
                )
            }
            else -> {
                FirebaseInAppMessagingRegistrar.a(target as FirebaseInAppMessagingRegistrar, container)
            }
        }
    }

    override fun onSuccess(result: Any?) {
        // result is cast to a nullable Boolean, so a null result is passed on as null while any
        // non-Boolean value throws ClassCastException.
        RemoteConfigManager.b(target as RemoteConfigManager, result as Boolean?)
    }

    override fun onStateChanged(loaded: Boolean) {
        val isLoaded = target as Ref.BooleanRef
        // Only a true notification changes the shared flag, so once set it stays true; later false
        // notifications leave it alone.
        if (loaded) {
            isLoaded.element = true
        }
    }

    override fun invoke(listener: Any?) {
        // Every listener in the list receives the state of the same snapshot held in target.
        val snapshot = target as PlaybackSnapshot
        (listener as PlayerEvents.Listener).onPlaybackUpdate(snapshot.state)
    }

    override fun then(task: Task<*>): Any {
        val fetcher = target as RemoteConfigClient
        // When task.m() returns false, the continuation yields false and touches neither the cache
        // nor the stored file.
        return if (!task.m()) {
            false
        } else {
            // Reset the cached task and delete the stored file before publishing the new values.
            val cache = fetcher.activatedCache
            // Each reset locks its own object, first cache and then storage, so the two steps are
            // not atomic as a pair.
            synchronized(cache) { cache.cachedTask = Tasks.d(null) }
            val storage = cache.storage
            synchronized(storage) { storage.context.deleteFile(storage.fileName) }
            val configContainer = task.i() as com.google.firebase.remoteconfig.internal.b_2?
            if (configContainer == null) {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
                return true
            }
            val abtExperiments = configContainer.d
            val analyticsConnector = fetcher.experimentUpdater
            // Experiment updates are skipped when no updater is set; parse failures are logged as
            // errors and AbtException as warnings, and neither stops the rollout step below.
            if (analyticsConnector != null) {
                try {
                    analyticsConnector.replaceAll(RemoteConfigClient.toExperimentList(abtExperiments))
                } catch (e: JSONException) {
                    Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e)
                } catch (e: AbtException) {
                    Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                }
            }
            val trackersState = fetcher.rolloutsPublisher
            try {
                // The snapshot is built once and the same object is queued for every subscriber on
                // the publisher's executor; if building it throws, no subscriber is notified and
                // the method still returns true.
                val state = trackersState.converter.toSnapshot(configContainer)
                for (rollout in trackersState.subscribers) {
                    trackersState.executor.execute(DispatchRunnable(1, rollout, state))
                }
            } catch (e: FirebaseRemoteConfigException) {
                Log.w(
                    "FirebaseRemoteConfig",
                    "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.",
                    e
                )
            }
            return true
        }
    }

    override fun handle(provider: ValueProvider) {
        val preferenceManager = target as LazyInstanceHolder
        // provider.get() runs when handle is called, and its result replaces whatever instance the
        // holder had before.
        preferenceManager.instance = provider.get()
    }

    // Accepts every campaign while the test setting is on, otherwise only campaigns running at the current time.
    override fun test(item: Any?): Boolean {
        val predicate = target as CampaignFilter
        val content = item as CampaignProto.ThickContent
        if (predicate.testSettings.enabled) {
            return true
        }
        var startTime: Long = 0
        var endTime: Long = 0
        // Only the two payload cases carry a time window; any other case is rejected unless the
        // test setting is on.
        if (content.F() == CampaignProto.ThickContent.PayloadCase.VANILLA_PAYLOAD) {
            startTime = content.I().E()
            endTime = content.I().B()
        } else if (content.F() == CampaignProto.ThickContent.PayloadCase.EXPERIMENTAL_PAYLOAD) {
            startTime = content.D().E()
            endTime = content.D().B()
        } else {
            return false
        }
        val actualTime = predicate.clock.now()
        // Both bounds are exclusive: with startTime 100 and endTime 200, a current time of 100 or
        // 200 returns false and 150 returns true.
        return actualTime > startTime && actualTime < endTime
    }
}
