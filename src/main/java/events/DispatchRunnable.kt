/*
 * Wraps several unrelated deferred jobs in one Runnable. The constructor picks a job number, and
 * run casts the target to the type that job needs. A target of the wrong type fails with
 * ClassCastException once run executes. The last job drains pending database writes under a lock
 * and inserts them outside it.
 */
package events

import android.database.sqlite.SQLiteException
import androidx.media3.exoplayer.ExoPlaybackException
import com.amazonaws.ivs.broadcast.DeviceDiscovery
import com.appsflyer.internal.AFa1uSDK
import com.appsflyer.internal.AFj1oSDK
import com.urbanairship.UALog
import com.usercentrics.sdk.ui.components.cards.UCCard
import android.view.MotionEvent
import android.content.SharedPreferences
import automation.limits.dao.OccurrenceEntity
import limits.OccurrenceRecorder
import mediautil.MediaLog
import java.util.ArrayList

/** Runs one of several deferred tasks on [target], selected by [kind]. */
class DispatchRunnable(
    val kind: Int,
    val target: Any,
) : Runnable {

    /**
     * The player argument is not kept. Only the message becomes the target, under job 0.
     */
    constructor(
        player: androidx.media3.exoplayer.e_2,
        message: androidx.media3.exoplayer.j_2,
    ) : this(0, message)

    override fun run() {
        when (kind) {
            0 -> {
                val target = target as androidx.media3.exoplayer.j_2
                try {
                    synchronized(target) {}
                    try {
                        // The call in the finally block runs whether or not this delivery throws.
                        target.a.o(target.c, target.d)
                    } finally {
                        target.a(true)
                    }
                } catch (e: ExoPlaybackException) {
                    MediaLog.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    // Rethrown unchecked so the thread running this Runnable sees the failure
                    // after it is logged.
                    throw RuntimeException(e)
                }
            }

            1 -> {
                val target = target as androidx.compose.ui.platform.AndroidComposeView
                target.U0 = false
                // The stored event must be non-null, so the !! throws otherwise. It must also be a
                // hover exit, or the next line throws.
                val event = target.M0!!
                if (event.actionMasked != MotionEvent.ACTION_HOVER_EXIT) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
                target.r0(event)
            }

            // Jobs 2 to 5 only hand the target to a static helper on its own class.
            2 -> {
                val target = target as UCCard
                UCCard.a(target)
            }

            3 -> {
                val target = target as DeviceDiscovery
                DeviceDiscovery.b(target)
            }

            4 -> {
                val target = target as AFa1uSDK
                AFa1uSDK.a(target)
            }

            5 -> {
                val target = target as AFj1oSDK
                AFj1oSDK.a(target)
            }

            6 -> {
                val target = target as com.google.firebase.messaging.A_2
                // Locking the collection keeps it from changing while it is joined. Elements "a"
                // and "b" with separator "," store "a,b,", with the separator also after the last
                // element.
                synchronized(target.d) {
                    val editor: SharedPreferences.Editor = target.a.edit()
                    val key = target.b
                    val builder = StringBuilder()
                    for (s in target.d) {
                        builder.append(s)
                        builder.append(target.c)
                    }
                    // commit writes synchronously, so the value is saved before run returns.
                    editor.putString(key, builder.toString()).commit()
                }
            }

            else -> {
                // Any kind outside 0 to 6, negatives included, lands here.
                val target = target as OccurrenceRecorder
                // The queue is copied and cleared under the lock, so inserts run without holding
                // it. Other threads can queue new entries meanwhile.
                val list: ArrayList<OccurrenceEntity> = synchronized(target.lock) {
                    val copy = ArrayList(target.pendingOccurrences)
                    target.pendingOccurrences.clear()
                    copy
                }
                for (entity in list) {
                    try {
                        target.store.insert(entity)
                    } catch (e: SQLiteException) {
                        UALog.v(e)
                        // Keep the entry pending so that it is written on a later run
                        synchronized(target.lock) {
                            target.pendingOccurrences.add(entity)
                        }
                    }
                }
            }
        }
    }
}
