/*
 * States of the dashboard preview: a result with the date, environment choice and an optional
 * navigation target, or a reset.
 */
package de.galronia.app.presentation.dynamicpreview

import de.galronia.app.domain.dynamiccontent.model.DynamicContentEnvironment
import state.MviState
import java.util.Date

sealed class DashboardPreviewState : MviState {

    /**
     * Not itself a state; only used as a result's navigation target, with a nullable date.
     */
    data class DashboardPreview(val date: Date?)

    data class DashboardPreviewResult(
        val date: Date,
        val selectedEnvironment: DynamicContentEnvironment?,
        val availableEnvironments: List<DynamicContentEnvironment>,
        val navigationTarget: DashboardPreview?
    ) : DashboardPreviewState()

    object Reset : DashboardPreviewState()
}
