package app.mapper3

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher background work (tracking) is launched on. Used by SendLiveMessageClickListener. */
object DispatcherHolder {
    val background: CoroutineDispatcher = Dispatchers.IO
}
