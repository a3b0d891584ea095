/*
 * Gathers unrelated single-purpose implementations in one class whose kind field matters only in
 * provideExecutor, where 17 selects one executor and any other value defers to
 * FirebaseSessionsRegistrar. Other members log read failures, wrap a List in an IterableStream,
 * forward scene transitions, fetch Airship channel data, apply a signed piecewise power curve to
 * doubles, or do nothing. The companion holds small platform accessors and string-building
 * helpers.
 */
package app.util

import android.content.res.Configuration
import android.graphics.Insets
import android.view.WindowInsets
import android.view.contentcapture.ContentCaptureSession
import app.analytics.PlaybackListener
import app.checks.Preconditions
import app.color.DoubleTransfer
import app.common.DebugLog
import app.common.ListenerEvents
import app.common.Logging
import app.components.DependencyContainer
import app.components.InstanceFactory
import app.factory.ObjectCreator
import app.frames.FrameFilter
import app.http.ResponseHandler
import app.inject.InstanceSupplier
import app.reactive.ValueConsumer
import app.reactive.ValueFunction
import app.streams.IterableStream
import app.transitions.SceneTransition
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.urbanairship.UAirship
import com.urbanairship.channel.AirshipChannel
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.ScheduledExecutorService

class WindowHelper(@JvmField val kind: Int) : DoubleTransfer, ResponseHandler, ListenerEvents.Event, ValueFunction, ValueConsumer, InstanceSupplier, InstanceFactory, SceneTransition.Notification, FrameFilter.Rule, ObjectCreator {

	/**
	 * Both arguments are dropped, and the instance gets kind 6.
	 */
	constructor(eventInfo: PlaybackListener.EventInfo, e: Exception): this(6)

	/**
	 * Ignores all three arguments and yields Unit.
	 */
	override fun execute(i: Int, map: LinkedHashMap<*, *>, s: String) = Unit

	override fun matches(i: Int, b: Int, cm: Int, rcm: Int, rf: Int) = false

	/**
	 * Needs a Throwable; any other value, null included, throws at the cast.
	 */
	override fun accept(t: Any?) {
		Logging.logError("Impression store read fail: ${(t as Throwable).message}")
	}

	/**
	 * Input other than a List throws ClassCastException at the cast.
	 */
	override fun apply(t: Any?): Any {
		val list = t as List<*>
		Preconditions.requireNonNull(list, "source is null")
		return IterableStream(list)
	}

	/**
	 * The reverse flag is ignored, so the listener gets the same call either way.
	 */
	override fun notifyListener(listener: SceneTransition.Listener, transition: SceneTransition, reverse: Boolean) = listener.handle(transition)

	override fun get(): Any {
		val channel: AirshipChannel = UAirship.i().i
		return com.urbanairship.channel.b_2(channel, channel.m)
	}

	/**
	 * Unlike the TreeMap from CallbackHub, this sorted map supports concurrent access.
	 */
	override fun createTreeMap() = ConcurrentSkipListMap<Int, String>()

	// The listener callback for this event does nothing.
	override fun invoke(listener: Any?) {
	}

	/**
	 * The container is used only in the branch for kinds other than 17.
	 */
	override fun provideExecutor(container: DependencyContainer): Any =
		when (kind) {
			17 -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
			else -> FirebaseSessionsRegistrar.a(container)
		}

	/**
	 * Works on the magnitude and restores the sign at the end, so transfer(-x) equals
	 * -transfer(x); at or above the cutoff, 1.0 gives (1 - 0.0521327) / 0.9478673 = 1.0, and below
	 * it 0.001 becomes 0.001 / 0.0773994, about 0.01292.
	 */
	override fun transfer(d: Double): Double {
		val value = if (d < 0) -d else d
		val result = if (value >= 0.0031308049535603718) {
			(Math.pow(value, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
		} else {
			value / 0.07739938080495357
		}
		return Math.copySign(result, d)
	}

	companion object {
		@JvmStatic
		fun colorMode(configuration: Configuration): Int = configuration.colorMode

		@JvmStatic
		inline val Insets.topInset: Int
			get() {
				return top
			}

		@JvmStatic
		inline fun consumedInsets(): WindowInsets = WindowInsets.CONSUMED

		@JvmStatic
		inline fun asContentCaptureSession(value: Any?) = value as ContentCaptureSession

		/**
		 * Stores first under key, which may be null, then second under number, and returns number;
		 * if key equals number, second replaces first.
		 */
		@JvmStatic
		inline fun putPair(number: Int, key: Int?, first: String, second: String, map: HashMap<Int?, String>): Int? {
			map[key] = first
			map[number] = second
			return number
		}

		/**
		 * Places the list's toString between the receiver and suffix, so "ids=" with suffix ";"
		 * and [1, 2] gives "ids=[1, 2];".
		 */
		@JvmStatic
		inline fun String.concatList(suffix: String, list: List<*>) = StringBuilder(this).append(list).append(suffix).toString()

		/**
		 * Mutates the receiver and returns its whole contents, not only the appended part.
		 */
		@JvmStatic
		inline fun StringBuilder.appendIntAndString(number: Int, text: String): String {
			append(number)
			append(text)
			return toString()
		}

		@JvmStatic
		inline fun StringBuilder.appendStringAndChar(text: String, char: Char): String {
			append(text)
			append(char)
			return toString()
		}

		/**
		 * Returns the builder itself rather than a String, in the order first, list, second,
		 * otherList, last.
		 */
		@JvmStatic
		inline fun appendListString(first: String, second: String, last: String, list: List<*>, otherList: List<*>): StringBuilder =
			StringBuilder(first).append(list).append(second).append(otherList).append(last)

		/**
		 * number is appended after third even though it comes first among the parameters: (7, "a",
		 * "b", "c", "d") gives "abc7d".
		 */
		@JvmStatic
		inline fun appendStringAndInt(number: Int, first: String, second: String, third: String, last: String): StringBuilder =
			StringBuilder(first).append(second).append(third).append(number).append(last)

		/**
		 * The warning text is prefix followed by detail, logged under tag.
		 */
		@JvmStatic
		inline fun reportError(prefix: String, detail: String, tag: String) {
			DebugLog.warn(tag, StringBuilder(prefix).append(detail).toString())
		}
	}
}
