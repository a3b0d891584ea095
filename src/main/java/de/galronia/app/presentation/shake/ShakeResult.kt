/*
 * States emitted by the shake actions; Complete pairs the selected channel with the sku loaded for
 * it.
 */
package de.galronia.app.presentation.shake

import de.galronia.app.domain.tvshow.model.TvChannel
import state.MviState

sealed class ShakeResult : MviState {

    data class Complete(val tvChannel: TvChannel, val sku: Long) : ShakeResult()

    object Loading : ShakeResult()

    object Error : ShakeResult()
}
