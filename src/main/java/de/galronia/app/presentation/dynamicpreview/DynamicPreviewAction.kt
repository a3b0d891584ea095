/*
 * Reducers for the dynamic preview screen: each action reads the current state through
 * getCurrentState and returns a flow of replacement states. Each action passes the current state
 * through toLoadedState, so a state other than DashboardPreviewResult ends the flow with an
 * IllegalStateException. The two environment actions emit Reset first, then call the repository
 * from an injected ContentRepositoryHolder, logging failures and falling back instead of throwing.
 */
package de.galronia.app.presentation.dynamicpreview

import dravorio.ContentRepositoryHolder
import de.galronia.app.domain.dynamiccontent.model.DynamicContentEnvironment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import logging.LogUtil
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import state.StateAction
import java.util.Date

internal sealed class DynamicPreviewAction : StateAction<DashboardPreviewState>, KoinComponent {

    object NavigateToPreview : DynamicPreviewAction() {

        /**
         * The navigation target carries the date already stored in the loaded state, not a newly
         * chosen one.
         */
        override suspend fun reduce(getCurrentState: () -> DashboardPreviewState): Flow<DashboardPreviewState> = flow {

            val loadedState = toLoadedState(getCurrentState())

            emit(
                loadedState.copy(
                    navigationTarget = DashboardPreviewState.DashboardPreview(
                        date = loadedState.date
                    )
                )
            )

            // The second emission reuses loadedState instead of reading the state again, so the
            // navigation target appears in only one emission.
            emit(loadedState)
        }
    }

    object GetAvailableEnvironments : DynamicPreviewAction() {

        override suspend fun reduce(getCurrentState: () -> DashboardPreviewState): Flow<DashboardPreviewState> {
            return flow {
                emit(DashboardPreviewState.Reset)
                val loadedState = toLoadedState(getCurrentState())
                val currentEnvironmentHolder: ContentRepositoryHolder by inject()
                // A failing getEnvironment is logged and yields null, so the emitted state then
                // has no selected environment.
                val currentEnvironment: DynamicContentEnvironment? = currentEnvironmentHolder
                    .runCatching { contentRepository.getEnvironment() }
                    .onFailure { LogUtil.logThrowable(it) }
                    .getOrNull()
                val availableEnvironmentsHolder: ContentRepositoryHolder by inject()
                // A failing getAllEnvironments is logged and replaced by an empty list, so the
                // state always gets a list.
                val availableEnvironments = availableEnvironmentsHolder
                    .runCatching { contentRepository.getAllEnvironments() }
                    .onFailure { LogUtil.logThrowable(it) }
                    .getOrElse { emptyList() }

                // Both lookups finish before this single emission, so collectors see Reset and
                // then one state carrying both results.
                emit(
                    loadedState
                        .copy(selectedEnvironment = currentEnvironment)
                        .copy(availableEnvironments = availableEnvironments)
                )
            }
        }
    }

    data class SelectEnvironment(val environmentKey: String) : DynamicPreviewAction() {

        override suspend fun reduce(getCurrentState: () -> DashboardPreviewState): Flow<DashboardPreviewState> {
            return flow {
                emit(DashboardPreviewState.Reset)
                val loadedState = toLoadedState(getCurrentState())
                // The value returned by setEnvironment becomes selectedEnvironment; mapCatching
                // means an exception from the copy also takes the fallback, and onFailure logs
                // whichever error occurred.
                val environmentSelectionHolder: ContentRepositoryHolder by inject()
                // falls back to the unchanged loaded state if the environment cannot be resolved
                val selectedEnvironment = environmentSelectionHolder
                    .runCatching { contentRepository.setEnvironment(environmentKey) }
                    .mapCatching { loadedState.copy(selectedEnvironment = it) }
                    .onFailure { LogUtil.logThrowable(it) }
                    .getOrElse { loadedState }

                emit(selectedEnvironment)
            }
        }
    }

    data class SelectDate(val selectedDate: Date) : DynamicPreviewAction() {

        override suspend fun reduce(getCurrentState: () -> DashboardPreviewState): Flow<DashboardPreviewState> {
            return flow {
                // Only date changes; every other field of the loaded state, including any
                // navigationTarget, is carried over.
                val loadedState = toLoadedState(getCurrentState())

                emit(
                    loadedState
                        .copy(date = selectedDate)
                )
            }
        }
    }

    // Only a loaded result state can be reduced further; any other state is rejected.
    fun toLoadedState(oldState: DashboardPreviewState): DashboardPreviewState.DashboardPreviewResult {
        // Because reject returns Nothing, the compiler smart-casts oldState to
        // DashboardPreviewResult for the return below.
        if (oldState !is DashboardPreviewState.DashboardPreviewResult) {
            // The thrown message names both classes, for example "SelectDate doesn't take Reset"
            // when a date is picked while the state is Reset.
            reject(oldState)
        }
        return oldState
    }

    /** A step this state does not take (see toLoadedState). */
    fun reject(state: DashboardPreviewState): Nothing =
        throw IllegalStateException("${this::class.simpleName} doesn't take ${state::class.simpleName}")
}
