/*
 * Holds the state for a dashboard preview screen, starting with the creation-time date, no
 * selected environment, no environments and no navigation target, and createDefaultState returns
 * that same instance.
 */
package app.preview2

import de.galronia.app.presentation.dynamicpreview.DashboardPreviewState
import de.galronia.app.presentation.dynamicpreview.DynamicPreviewAction
import de.galronia.app.presentation.dynamicpreview.DynamicPreviewIntent
import de.galronia.app.viewmodel.OldUniDirectionalDataFlowViewModel
import java.util.Calendar
import java.util.Date

internal class DynamicPreviewViewModel :
    OldUniDirectionalDataFlowViewModel<DynamicPreviewIntent, DynamicPreviewAction, DashboardPreviewState>() {

    /**
     * The date starts as the time this view model was created.
     */
    val defaultState: DashboardPreviewState.DashboardPreviewResult =
        DashboardPreviewState.DashboardPreviewResult(
            date = Date(),
            selectedEnvironment = null,
            availableEnvironments = emptyList(),
            navigationTarget = null)

    val calendar: Calendar = Calendar.getInstance()

    override fun createDefaultState(): DashboardPreviewState = defaultState

    init {
        // Initializers run in declaration order, so defaultState already exists when this first
        // intent asks for the available environments.
        startEventsDataFlow(DynamicPreviewIntent.GetAvailableEnvironmentsIntent)
    }
}
