package app.remotedata

import android.content.Context
import com.urbanairship.remotedata.RemoteData
import hc.e_2
import ic.y_2
import app.mapper3.G_2
import app.mapper3.d_2
import app.mapper3.g0_2

class RemoteDataChecker(private val context: Context, private val remoteData: RemoteData) {
    val network = y_2()

    init {
        // read only for the side effect of loading the class
        Sa.b_2.a
    }

    private val coroutineDispatcher = g0_2.a(Sa.c_2.a())
    private val scope = G_2.a(coroutineDispatcher + d_2.a())

    /**
     * Whether the provider for the info's source is current for the device locale.
     */
    fun isRemoteDataReady(remoteDataInfo: e_2?): Boolean {
        // A null info is never ready.
        remoteDataInfo ?: return false

        return with(remoteData) {
            // find the provider serving the info's source
            val refresher = k.firstOrNull {
                remoteDataInfo.i == it.a
            }
            if (refresher != null) {
                var locale = h.a()
                val appVersion = k()
                // Both this check and a non-null meta are needed; each failed step returns false
                // instead of throwing.
                if (refresher.c.b(refresher.f, refresher.d)) {
                    val meta = refresher.b()
                    if (meta != null) {
                        refresher.c(meta.e, locale, appVersion)
                    } else {
                        false
                    }
                } else {
                    false
                }
            } else {
                // no provider for this source
                false
            }
        }
    }
}
