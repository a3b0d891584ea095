/*
 * Shows a show survey as a Compose bottom sheet, with its content driven by the survey view
 * model's UI state and user input and the comment length limit taken from its configuration
 * provider.
 */
package de.galronia.app.zenvivel.player.survey

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.navArgs
import ui.bottomsheet.ComposeBottomSheetDialogFragment
import app.compose.buttons.ShowSurveyContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import de.galronia.app.domain.zenvivel.player.survey.model.ShowSurveyTrackingOrigin
import de.galronia.app.main.MainViewModel
import survey.ShowSurveyBottomSheetDialogFragmentArgs
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The content's events go to ShowSurveyEventHandler (submit through the activity-scoped
 * MainViewModel); cancelling the sheet reports CLOSE to the survey view model.
 */
class ShowSurveyBottomSheetDialogFragment :
    ComposeBottomSheetDialogFragment() {
    private val args: ShowSurveyBottomSheetDialogFragmentArgs by navArgs()
    /**
     * Koin builds this lazily on first access, so the navigation parameter is read from the
     * arguments only then; the view model is scoped to this fragment.
     */
    internal val surveyViewModel: ShowSurveyViewModel by viewModel {
        parametersOf(args.showSurveyNavigationParameter)
    }
    /**
     * Shared with the host activity, so this is the activity's own MainViewModel instance.
     */
    internal val mainViewModel: MainViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view detaches from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // collectAsState without an initial value works only on StateFlows, and each new
                // value recomposes the sheet.
                val uiState by surveyViewModel.uiStateFlow.collectAsState()
                val userInput by surveyViewModel.userInput.collectAsState()
                ShowSurveyContent(
                    surveyCommentCharLimit = surveyViewModel.showSurveyConfigurationProvider.configuration.maxCommentTextCharacters,
                    showSurveyUiState = uiState,
                    userInput = userInput,
                    onShowSurveyExposedEvent = ShowSurveyEventHandler(this@ShowSurveyBottomSheetDialogFragment)
                )
            }
        }
    }

    /**
     * Called only when the sheet is cancelled, for example by back press or an outside touch, not
     * when it is dismissed programmatically.
     */
    override fun onCancel(dialog: DialogInterface) {
        surveyViewModel.trackSurveyEvent(ShowSurveyTrackingOrigin.CLOSE)
    }
}
