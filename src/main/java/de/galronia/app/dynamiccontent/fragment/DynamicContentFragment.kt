package de.galronia.app.dynamiccontent.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.compose.content
import androidx.navigation.fragment.navArgs
import de.galronia.app.dynamiccontent.viewmodel.DynamicContentViewModel
import de.galronia.app.helper.screenrotation.ScreenRotationForTrackingViewModel
import de.galronia.app.tracking.internalpromotion.InternalPromotionViewModel
import java.util.Date
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import categories.tracking.CategoriesGridTrackingEventsHandler

/**
 * Fragment showing the dynamic content of the dashboard.
 */
class DynamicContentFragment : DialogFragment() {
    private val navArgs by navArgs<DynamicContentFragmentArgs>()

    val internalPromotionViewModel: InternalPromotionViewModel by viewModel(
        parameters = { parametersOf(this) }
    )

    private val screenRotationViewModel: ScreenRotationForTrackingViewModel by activityViewModel()

    /**
     * These lazy delegates read navArgs on first access, after the fragment arguments are
     * available.
     */
    private val bookmarkState by lazy { navArgs.bookmarkState }
    private val filterState by lazy { navArgs.filterState }
    private val sortState by lazy { navArgs.sortState }
    private val displayTimestamp by lazy { navArgs.displayTimestamp }
    private val trackingEnabled by lazy { navArgs.trackingEnabled }

    private val pageState by lazy { navArgs.pageState }
    private val scrollState by lazy { navArgs.scrollState }
    private val layoutState by lazy { navArgs.layoutState }

    /**
     * The parameters are read only when this view model is first created. A retained instance
     * keeps the values it was created with.
     */
    val dynamicContentViewModel: DynamicContentViewModel by viewModel(
        parameters =  {
            parametersOf(
                bookmarkState,
                filterState,
                sortState,
                displayTimestamp,
                pageState,
                scrollState,
                layoutState
            )
        }
    )

    val trackingService by inject<CategoriesGridTrackingEventsHandler>(
        parameters = { parametersOf(this) }
    )

    /**
     * INVALID_TIMESTAMP (-1) means no timestamp was passed, so the current time is used. Any other
     * value, 0 included, is read as epoch milliseconds.
     */
    fun getDisplayDate(): Date =
        displayTimestamp.takeIf { it != INVALID_TIMESTAMP }?.let {
            Date(it)
        } ?: Date()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment shows as a dialog only when tracking is enabled. Otherwise its view is
        // placed in the container like a plain fragment. This has to be set in onCreate, before
        // the view is created.
        showsDialog = trackingEnabled
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return content {
            DynamicContentNavHostWrapper(
                navArgs = navArgs,
                displayTimestamp = getDisplayDate(),
                dynamicContentViewModel = dynamicContentViewModel,
                internalPromotionViewModel = internalPromotionViewModel,
                isScreenRotated = screenRotationViewModel.isScreenRotated.value
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // The refresh runs on every resume, including a return from another screen, not only on
        // first display.
        dynamicContentViewModel.refresh()
    }

    companion object {

        private const val INVALID_TIMESTAMP: Long = -1
    }
}
