package app.preview2

import de.galronia.app.presentation.dynamicpreview.DashboardPreviewState
import de.galronia.app.presentation.dynamicpreview.DynamicPreviewIntent
import de.galronia.app.viewmodel.OldUniDirectionalDataFlowViewModel
import state.MviState
import java.util.Calendar
import java.util.Date

class DynamicPreviewViewModel : OldUniDirectionalDataFlowViewModel() {

    /**
     * lastSync starts as the time this view model was created.
     */
    val defaultState: DashboardPreviewState.DashboardPreviewResult =
        DashboardPreviewState.DashboardPreviewResult(
            lastSync = Date(),
            selectedEnvironment = null,
            availableEnvironments = emptyList(),
            error = null)

    val calendar: Calendar = Calendar.getInstance()

    override fun createDefaultState(): MviState = defaultState

    /**
     * Property initialisers run in declaration order, so defaultState and calendar are already set
     * when this intent is dispatched.
     */
    init {
        dispatchIntent(DynamicPreviewIntent.GetAvailableEnvironmentsIntent)
    }
}
