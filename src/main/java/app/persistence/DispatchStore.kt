/*
 * Copies the batching maxQueueSize and expiration from each settings update into dao.d and dao.e.
 * It then passes dao.a the amount by which the stored count exceeds the new limit.
 */
package app.persistence

import com.tealium.core.persistence.b_2
import com.tealium.core.persistence.h_2
import app.analytics.events.AnalyticsEvent
import java.util.concurrent.ConcurrentLinkedQueue
import listeners.SettingsListener
import settings.TrackerSettings

/**
 * Wrapper around a [b_2] */
class DispatchStore(dbHelper: h_2) : SettingsListener {
    val dao = b_2(dbHelper)

    val queue = ConcurrentLinkedQueue<AnalyticsEvent>()

    val count: Int get() = dao.c.q()

    override fun applySettings(settings: TrackerSettings) {
        dao.run {
            if (d != settings.batching.maxQueueSize) {
                settings.batching.maxQueueSize.let {
                    // Values below -1 are ignored and d keeps its old value, yet the check below
                    // still runs against that old d.
                    if (it >= -1) {
                        d = it
                    }
                }

                // -1 means no limit; otherwise drop the entries above the new limit
                if (d != -1) {
                    val count = dao.c.q()
                    // With 120 stored and d = 100, offset is 20 and goes to dao.a; at or under the
                    // limit nothing is called.
                    val offset = count - dao.d
                    if (offset > 0) {
                        dao.a(offset)
                    }
                }
            }

            settings.batching.expiration.let {
                if (dao.e != it) {
                    if (it >= -1) {
                        e = it
                    }
                }
            }
        }
    }
}
