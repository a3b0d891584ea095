package app.koin

import android.content.ComponentCallbacks

/**
 * Uses the receiver's own scope when it has one; otherwise throws if Koin was never started.
 */
fun ComponentCallbacks.getKoinScope(): Ps.a_2 =
    when (this) {
        is Cs.a_2 -> c()
        is Fs.b_2 -> c()
        is Fs.a_2 -> getKoin().c.d
        else -> (Gs.a_2.b ?: error("KoinApplication has not been started")).c.d
    }
