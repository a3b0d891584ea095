/*
 * Supplies the IO dispatcher as graph and the main-thread dispatcher as config, looked up again on
 * every read.
 */
package app.di6

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

public class DefaultNavigationSource : NavigationSource2 {
    public override val graph: CoroutineDispatcher
        get() = Dispatchers.IO

    public override val config: MainCoroutineDispatcher
        get() = Dispatchers.Main
}
