/*
 * Contract for a background dispatcher, graph, and a main-thread dispatcher, config.
 */
package app.di6

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher

public interface NavigationSource2 {
    public val graph: CoroutineDispatcher

    public val config: MainCoroutineDispatcher
}
