/*
 * Wraps an Application; its static volatile instance slot starts null.
 */
package app.analytics.tracking

import android.app.Application

class TealiumFactory(val application: Application) {

    companion object {
        @JvmField
        @Volatile
        var instance: TealiumFactory? = null
    }
}
