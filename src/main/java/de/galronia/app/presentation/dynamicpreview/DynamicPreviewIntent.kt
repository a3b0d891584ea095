/*
 * Turns each screen intent into the action that reduces it: every create returns a flow of exactly
 * one DynamicPreviewAction, with the environment key or date passed on unchanged.
 */
package de.galronia.app.presentation.dynamicpreview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import state.StoreFactory
import java.util.Date

internal sealed class DynamicPreviewIntent : StoreFactory<DynamicPreviewAction, DashboardPreviewState> {

    object NavigateToPreviewIntent : DynamicPreviewIntent() {

        override fun create(): Flow<DynamicPreviewAction> = flowOf(
            DynamicPreviewAction.NavigateToPreview
        )
    }

    object GetAvailableEnvironmentsIntent : DynamicPreviewIntent() {

        override fun create(): Flow<DynamicPreviewAction> = flowOf(
            DynamicPreviewAction.GetAvailableEnvironments
        )
    }

    /**
     * The key is not checked here; only the action checks it, and there a failing setEnvironment
     * leaves the loaded state unchanged.
     */
    data class SelectEnvironment(val environmentKey: String) : DynamicPreviewIntent() {

        override fun create(): Flow<DynamicPreviewAction> = flowOf(
            DynamicPreviewAction.SelectEnvironment(environmentKey)
        )
    }

    data class SelectDate(val date: Date) : DynamicPreviewIntent() {

        override fun create(): Flow<DynamicPreviewAction> = flowOf(
            DynamicPreviewAction.SelectDate(date)
        )
    }
}
