/*
 * Bundles unrelated callback, mapper and factory implementations into one class whose immutable
 * kind field matters only in apply: kind 1 wraps an Item in an ItemSnapshot, and every other kind
 * turns a CrashlyticsReport into UTF-8 bytes. execute turns a successful response body into a set
 * built from its list_ids array and returns null for other statuses. The remaining methods log
 * errors or task results, classify the device from platform features, or return fixed values; none
 * share mutable state, so call order does not matter.
 */
package app.util

import android.content.Context
import android.os.Build
import android.view.autofill.AutofillId
import androidx.fragment.app.Fragment
import app.analytics.ItemSnapshot
import app.analytics.PlaybackListener
import app.callbacks.ResultCallback
import app.common.Item
import app.common.ListenerEvents
import app.common.Logging
import app.components.DependencyContainer
import app.components.InstanceFactory
import app.factory.ObjectCreator
import app.functions.Mapper
import app.http.ResponseHandler
import app.logging.AppLogger
import app.media.TrackFormat
import app.platform.VersionComponent
import app.reactive.ValueConsumer
import app.status.HttpStatus
import app.taskflow.TaskContinuation
import app.tasks.TaskResultReader
import app.transport.PayloadTransformer
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform
import com.google.protobuf.CodedOutputStream
import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonList
import com.urbanairship.json.JsonMap
import com.urbanairship.json.JsonValue
import java.nio.charset.Charset
import java.util.LinkedHashMap
import java.util.TreeMap
import java.util.concurrent.ScheduledExecutorService
import kotlin.reflect.KClass

class CallbackHub(@JvmField val kind: Int) : TaskContinuation, ListenerEvents.Event, ValueConsumer, OnCompleteListener<Any?>, VersionComponent.Extractor, ResultCallback, InstanceFactory, PayloadTransformer, ResponseHandler, Mapper, ObjectCreator {

	/**
	 * The secondary constructors discard every argument and only fix kind, here to 4, 2, 3 and 7,
	 * none of which is the 1 that apply checks for.
	 */
	constructor(eventInfo: PlaybackListener.EventInfo, i: Int): this(4)
	constructor(eventInfo: PlaybackListener.EventInfo, i: Int, i1: Int, z: Boolean): this(2)
	constructor(eventInfo: PlaybackListener.EventInfo, format: TrackFormat): this(3)
	constructor(reader: TaskResultReader): this(7)

	@Throws(JsonException::class)
	override fun execute(i: Int, map: LinkedHashMap<*, *>, s: String): Any? =
			when {
				// Non-success statuses return null without parsing s.
				HttpStatus.isSuccess(i) -> {
					// Parse failures propagate as the JsonException declared above.
					val json: JsonMap = JsonValue.parseString(s).requireMap()
					// A missing list_ids field leaves ids null, which ends as an empty set below.
					val ids: JsonList? = json.get("list_ids")?.let { value ->
						// Typed read of the optional "list_ids" field
						val type: KClass<*> = JsonList::class
						// The branch is picked by comparing the KClass held in type; with
						// JsonList::class the JsonList branch reads the value and throws
						// NullPointerException when that read yields null.
						when (type) {
							String::class -> value.B() as JsonList?
							Boolean::class -> value.getBoolean(false) as JsonList?
							Long::class -> value.getLong(0L) as JsonList?
							ULong::class -> value.getLong(0L).toULong() as JsonList?
							Double::class -> value.getDouble(0.0) as JsonList?
							Integer::class -> value.getInt(0) as JsonList?
							JsonList::class -> value.q()
									?: throw NullPointerException("null cannot be cast to non-null type com.urbanairship.json.JsonList")
							JsonMap::class -> (value.w()
									?: throw NullPointerException("null cannot be cast to non-null type com.urbanairship.json.JsonList")) as JsonList?
							JsonValue::class -> value as JsonList?
							else -> throw JsonException("Invalid type '${JsonList::class.java.simpleName}' for field 'list_ids'")
						}
					}
					// Mapped elements are collected into a Set, so equal mapped values appear
					// once; three elements mapping to a, a and b give a two-element set.
					ids?.map { it.H() }?.toSet() ?: emptySet<Any>()
				}
				else -> null
			}

	/**
	 * The argument must be a Throwable; any other value, null included, throws at the cast.
	 */
	override fun accept(t: Any?) {
		Logging.logError("Cache write error: ${(t as Throwable).message}")
	}

	override fun apply(t: Any?): Any? =
		when (kind) {
			1 -> ItemSnapshot(t as Item)
			else -> CrashlyticsReportJsonTransform.a.a(t as CrashlyticsReport).toByteArray(Charset.forName("UTF-8"))
		}

	// The result is not used.
	override fun handleBoolean(value: Any?) {
	}

	/**
	 * Checks run in order and the first present feature wins, so a device declaring both
	 * television and watch reports tv; with no match the result is an empty string.
	 */
	override fun detectDeviceType(context: Context): String {
		val sdkVersion = Build.VERSION.SDK_INT
		return when {
			context.packageManager.hasSystemFeature("android.hardware.type.television") -> "tv"
			context.packageManager.hasSystemFeature("android.hardware.type.watch") -> "watch"
			context.packageManager.hasSystemFeature("android.hardware.type.automotive") ->
				"auto"
			// The embedded check runs only on Android O (API 26) and newer.
			sdkVersion >= Build.VERSION_CODES.O &&
					context.packageManager.hasSystemFeature("android.hardware.type.embedded") ->
				"embedded"
			else -> ""
		}
	}

	/**
	 * Returns -1 for every task, including null.
	 */
	override fun getTaskCode(task: Task<*>?): Any = -1

	override fun createTreeMap() = TreeMap<Int, String>()

	// The listener callbacks for these events do nothing.
	override fun invoke(listener: Any?) {
	}

	/**
	 * The container is ignored, and the cast throws if the registered value is not a
	 * ScheduledExecutorService.
	 */
	override fun provideExecutor(container: DependencyContainer) = ExecutorsRegistrar.a.get() as ScheduledExecutorService

	/**
	 * Exceptions thrown while reading the task result are caught and logged as errors; a
	 * successful read is logged at info level.
	 */
	override fun onComplete(task: Task<Any?>) {
		runCatching { TaskResultReader.read(task) }
			.onSuccess { AppLogger.instance.info(it) }
			.onFailure { AppLogger.instance.error(it) }
	}

	companion object {
		/**
		 * Adds CodedOutputStream.f of the receiver to the three other sizes; the Int sum wraps
		 * silently on overflow.
		 */
		@JvmStatic
		inline fun Int.sumSizes(order: Int, messageSet: Int, itemSituation: Int) = CodedOutputStream.f(this) + order + messageSet + itemSituation

		/**
		 * Throws when value is not an AutofillId, null included.
		 */
		@JvmStatic
		inline fun asAutofillId(value: Any?) = value as AutofillId

		/**
		 * Places the fragment's toString between prefix and suffix.
		 */
		@JvmStatic
		inline fun Fragment.concatFragment(prefix: String, suffix: String) = prefix + this + suffix
	}
}
