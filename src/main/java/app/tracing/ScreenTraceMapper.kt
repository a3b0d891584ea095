/*
 * Maps a tracked screen to a trace name. Product views get the fixed product-page name, and any
 * other screen throws IllegalArgumentException, which callers must expect.
 */
package app.tracing

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.tracking.screen.Screen

class ScreenTraceMapper(
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<Screen, TraceName>(defaultDispatcher) {

    /**
     * Currently only supporting product view pre-defined as
     * [TraceName.pdpLoadAndRenderState].
     */
    override suspend fun mapItem(item: Screen) = when (item) {
        is Screen.ProductView -> TraceName.pdpLoadAndRenderState
        else -> throw IllegalArgumentException("Screen is not supported for trace name: $item")
    }
}
