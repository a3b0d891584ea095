package app.pager

import T0.L_2
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.node.LayoutNode
import j0.G0_2

class LayoutNodeHolder(val pagerState: PagerState) : L_2 {
    override fun k(node: LayoutNode) {
        // The cast checks only for G0_2; the LayoutNode? type argument is not verified.
        @Suppress("UNCHECKED_CAST")
        (pagerState.y as G0_2<LayoutNode?>).value = node
    }
}
