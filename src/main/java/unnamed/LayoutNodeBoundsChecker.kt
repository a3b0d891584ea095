package unnamed

import B0.f_2
import T0.l_2

import androidx.compose.ui.node.LayoutNode

import com.amplitude.common.Logger

class LayoutNodeBoundsChecker(val logger: Logger) {
     fun containsPosition(layoutNode: LayoutNode, position: Pair<Float, Float>): Boolean {
        // Any exception while resolving coordinates is logged and yields null, so the check
        // answers false instead of throwing.
        val screenBounds = try {
            // Prefer the first modifier's coordinates if attached, then any attached ones,
            // and fall back to the node's own coordinates
            val attachedCoordinates = layoutNode.I().let { layoutInfoList ->
                layoutInfoList.firstOrNull()?.takeIf { it.b?.b() == true } ?: run {
                    layoutInfoList.firstOrNull { it.b?.b() == true }
                }

            }
            l_2.b(attachedCoordinates?.b ?: layoutNode.W.c)
        } catch (e: Exception) {
            logger.d("Could not fetch position for LayoutNode")
            null
        }
        return screenBounds?.a(f_2.c(position.first, position.second)) == true
    }
}
