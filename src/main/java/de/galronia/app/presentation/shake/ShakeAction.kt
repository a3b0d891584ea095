/*
 * Turns a selected TV channel into shake states. Reduce returns a cold flow that emits Loading,
 * asks the use case for that channel's on-air product, then emits Complete or Error.
 */
package de.galronia.app.presentation.shake

import app.operation.OperationResult
import app.tracking.common.failUnsupportedType
import de.galronia.app.domain.onair.GetOnAirProductByTvChannelUseCase
import de.galronia.app.domain.tvshow.model.TvChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.GlobalContext
import state.StateAction
import kotlin.LazyThreadSafetyMode

sealed class ShakeAction : StateAction<ShakeResult>, KoinComponent {

    /**
     * Dependencies come from the global Koin context, so Koin must be started before get runs.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    data class SetSelectedChannel(val tvChannel: TvChannel) : ShakeAction() {

        override suspend fun reduce(
            getState: () -> ShakeResult,
        ): Flow<ShakeResult> {
            // The use case is first resolved when the flow body touches it, that is on collection,
            // not when reduce is called.
            val getOnAirProductByTvChannelUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                get<GetOnAirProductByTvChannelUseCase>()
            }

            return flow {
                emit(ShakeResult.Loading)

                // Any failure while loading the on-air product ends in the error state
                val loadingResult = getOnAirProductByTvChannelUseCase
                    .runCatching { execute(tvChannel) }
                    .mapCatching { result ->
                        when (result) {
                            is OperationResult.Success -> {
                                ShakeResult.Complete(tvChannel, result.data)
                            }
                            is OperationResult.Error -> {
                                // Rethrowing here makes mapCatching record a failure, which
                                // getOrElse turns into Error just like an exception thrown by
                                // execute.
                                throw result.error
                            }
                            else -> {
                                result.failUnsupportedType()
                            }
                        }
                    }
                    .getOrElse {
                        ShakeResult.Error
                    }

                emit(loadingResult)
            }
        }
    }
}
