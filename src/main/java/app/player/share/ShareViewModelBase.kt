/*
 * Abstract base that reads shareEventState from the given ShowFlowProvider once, at construction,
 * and exposes it to subclasses as shareEventFlow.
 */
package app.player.share

import Ar.s_2
import androidx.lifecycle.W_2
import de.galronia.app.zenvivel.player.model.ShareEventState
import de.galronia.app.zenvivel.player.util.ShowFlowProvider

internal abstract class ShareViewModelBase(
    val showFlowProvider: ShowFlowProvider
) : W_2() {

    val shareEventFlow: s_2<ShareEventState> =
        showFlowProvider.shareEventState
}
