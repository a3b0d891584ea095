/*
 * Adapts a BranchFunction into an e_2 that forwards each ShareEventState to it.
 */
package app.player.share

import Ar.e_2
import app.filter.reducer.BranchFunction
import de.galronia.app.zenvivel.player.model.ShareEventState

fun ShareEventCollector(onShareEvent: BranchFunction): e_2<ShareEventState> =
    e_2 { state -> onShareEvent.invoke(state) }
