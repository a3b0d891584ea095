/*
 * Collects deep links only while the activity is at least STARTED.
 */
package de.galronia.app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class DeepLinkLifecycleScope(
    private val owner: MainActivity,
    private val flow: Flow<String>,
    private val activity: MainActivity
) {
    suspend fun run() {
        // Collection is cancelled when the lifecycle drops below STARTED and restarts from scratch
        // when it returns.
        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            DeepLinkCollectScope(flow, activity).run()
        }
    }

}
