/*
 * Implements Logger2 on top of android.util.Log, choosing the call by priority level and by
 * whether a throwable is attached.
 */
package app.concurrent

import android.util.Log

class AndroidLogger : Logger2 {

    override fun log(tag: String, level: Int, e: Throwable?, message: () -> String) {
        if (e == null) {
            // Without a throwable, assert-level messages go through Log.wtf and every other level
            // goes through Log.println.
            if (level == Log.ASSERT) {
                Log.wtf(tag, message())
            } else {
                Log.println(level, tag, message())
            }
        } else {
            // A level outside the six Log priority constants matches no branch here, so the
            // message is neither built nor logged.
            when (level) {
                Log.VERBOSE -> Log.v(tag, message(), e)
                Log.DEBUG -> Log.d(tag, message(), e)
                Log.INFO -> Log.i(tag, message(), e)
                Log.WARN -> Log.w(tag, message(), e)
                Log.ERROR -> Log.e(tag, message(), e)
                Log.ASSERT -> Log.wtf(tag, message(), e)
            }
        }
    }
}
