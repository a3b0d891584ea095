/*
 * Bundles unrelated single-method implementations in one class keyed by an integer type, which the
 * secondary constructors set to 3, 4 or 5. Apart from invoke's read of type, the overrides share
 * no state: they turn cursor rows into backend records, pad a view for bottom insets, rank codecs
 * by name and build small fixed values such as extractor arrays and maps.
 */
package app.util

import android.content.Context
import android.database.Cursor
import android.os.Build
import android.util.Base64
import android.view.View
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import app.analytics.PlaybackListener
import app.collect.MapBuilder
import app.common.DispatchConfig
import app.common.EventListeners
import app.di6.AppComponent
import app.extractor.Extractor
import app.extractor.ExtractorsFactory
import app.formats.BasicExtractor
import app.inject.Provider
import app.inject.Providers
import app.persistence.StoreFunction
import app.platform.VersionComponent
import app.player.PlayerInfo
import app.rx.Action
import app.scheduling.PriorityMapping
import app.tasks.TaskCallback
import app.transport.BackendContext
import app.view.compat.OnApplyInsetsListener
import app.view.compat.WindowInsetsCompat2
import com.google.android.gms.tasks.Task
import java.util.Locale

class MultiCallback(val type: Int) : OnApplyInsetsListener,
    EventListeners.Event,
    Action,
    MediaCodecUtil.ScoreProvider<Any?>,
    VersionComponent.VersionExtractor,
    StoreFunction,
    ExtractorsFactory,
    TaskCallback,
    MapBuilder.Factory {

    constructor(eventTime: PlaybackListener.EventTime, value: Float) : this(4)

    constructor(eventTime: PlaybackListener.EventTime, playerInfo: PlayerInfo.Entry) : this(5)

    constructor(eventTime: PlaybackListener.EventTime, flag: Boolean, code: Int) : this(3)

    override fun apply(t: Any?): Any {
        val cursor = t as Cursor
        val backends = ArrayList<BackendContext>()
        // Reads from the cursor's current position to its end; column 1 must be non-null, column 2
        // maps to a priority, and column 3 is optional Base64 text decoded with default flags.
        while (cursor.moveToNext()) {
            val backendName = cursor.getString(1) ?: throw NullPointerException("Null backendName")
            val priority = PriorityMapping.valueOf(cursor.getInt(2))
            val extraString = cursor.getString(3)
            val extras = if (extraString == null) null else Base64.decode(extraString, 0)
            backends.add(BackendContext(backendName, extras, priority))
        }
        return backends
    }

    override fun apply(windowView: View, insets: WindowInsetsCompat2): WindowInsetsCompat2 {
        val systemNavInsets = insets.impl.getInsets(8)
        // Only the bottom padding changes, and the insets are returned as received.
        windowView.setPadding(
            windowView.paddingLeft, windowView.paddingTop, windowView.paddingRight,
            systemNavInsets.bottom
        )
        return insets
    }

    override fun getScore(t: Any?): Int {
        val name = (t as MediaCodecInfo).name
        // Names with software codec prefixes score 1, one named raw decoder scores -1 below API
        // 26, and every other codec scores 0.
        return if (name.startsWith("OMX.google") || name.startsWith("c2.android")) {
            1
        } else if (Build.VERSION.SDK_INT < 26 && name == "OMX.MTK.AUDIO.DECODER.RAW") {
            -1
        } else 0
    }

    override fun getMinSdkVersion(context: Context): String {
        // Returns an empty string when applicationInfo is null.
        return context.applicationInfo?.minSdkVersion?.toString() ?: ""
    }

    override fun onTaskResult(task: Task<*>): Any {
        // Returns the same constant whatever the task holds.
        return 403
    }

    override fun createExtractors(): Array<Extractor> {
        // Creates a new single-element array on each call.
        return arrayOf<Extractor>(BasicExtractor())
    }

    override fun run() {
        DispatchConfig.logDebug("Wrote to cache")
    }

    override fun createMap(): Any {
        // mutableMapOf gives a new insertion-ordered LinkedHashMap per call.
        return mutableMapOf<Any?, Any?>()
    }

    override fun invoke(o: Any?) {
        val listener = o as PlaybackListener
        when (type) {
            3 -> listener.javaClass
            4 -> listener.javaClass
            else -> listener.javaClass
        }
    }

    companion object {
        fun appendBooleanAndString(sb: StringBuilder, flag: Boolean, detail: String): String {
            // Appends to the caller's builder and returns its whole contents, not just the added
            // part.
            sb.append(flag)
            sb.append(detail)
            return sb.toString()
        }

        fun toLowerCaseLocalized(locale: Locale, mentionUserShortName: String, runtimeLog: String, locale2: Locale, sensitiveLog: String): String {
            // Lowercases runtimeLog using locale2's rules.
            return runtimeLog.lowercase(locale2)
        }

        fun wrapWithIndex(
            self: AppComponent,
            index: Int
        ): Provider<*> {
            // Wraps a SwitchingProvider for this component and index, adapted by
            // Providers.toContract.
            return Providers.toContract(AppComponent.SwitchingProvider<Any>(self, index))
        }
    }
}
