/*
 * Logs a finished remote config task: its parsed result as info, or any error thrown while parsing
 * as a warning.
 */
package callbacks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import remoteconfig.FirebaseConfigStore
import timber.log.Timber

/** Logs the outcome of a remote config fetch-and-activate for [store]. */
class FetchCompleteListener(private val store: FirebaseConfigStore) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        // runCatching keeps parse exceptions out of the callback.
        runCatching { FirebaseConfigStore.parseFetchResult(task) }
            .onSuccess { Timber.i(it) }
            .onFailure { Timber.w(it, "Remote config fetch failed") }
    }
}
