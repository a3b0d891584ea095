/*
 * Hosts a dynamic content page, shown as a dialog or embedded as the navigation arguments decide,
 * and renders it in Compose through DynamicContentNavHostWrapper plus an optional downloads
 * button. Clicks from the page pass through onDynamicContentUiEvent, which tracks them in the
 * internal promotion view model or the category tracking handler and then hands them to the
 * content view model. The view model answers through two flows collected in onViewCreated:
 * navigation targets become navigation actions, and list-view effects become tracking calls. Each
 * resume refetches the content and tracks a screen view for the page.
 */
package de.galronia.app.dynamiccontent.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.compose.content
import androidx.navigation.fragment.navArgs
import app.dynamiccontent.DynamicContentFragmentArgs
import app.dynamiccontent.DynamicPageInfoProvider
import de.galronia.app.domain.dynamiccontent.model.DynamicPageInfo
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.dynamiccontent.model.DynamicContentEffect
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent
import de.galronia.app.dynamiccontent.model.DynamicContentUiState
import de.galronia.app.dynamiccontent.viewmodel.DynamicContentViewModel
import de.galronia.app.helper.screenrotation.ScreenRotationForTrackingViewModel
import de.galronia.app.tracking.internalpromotion.InternalPromotionViewModel
import java.util.Date
import messages.WishListSnackbarHelper
import de.galronia.app.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import categories.tracking.CategoriesGridTrackingEventsHandler
import androidx.navigation.fragment.findNavController
import app.di6.DynamicContentAction
import app.di6.ProductDetailAction
import app.di6.SearchResultDirections
import app.navigation.navigateWithDirections
import de.galronia.app.dynamiccontent.model.NavigationTarget
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import de.galronia.app.search.model.SearchOrigin
import de.galronia.app.util.extension.lifecycle.collectFlowWithLifeCycle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.di6.DownloadBottomSheetAction
import de.galronia.app.dynamiccontent.model.DownloadableUiModel

/**
 * Fragment showing the dynamic content of the dashboard.
 */
class DynamicContentFragment : DialogFragment() {
    /**
     * Every page setting below derives from these arguments and is read lazily, on first access.
     */
    private val navArgs by navArgs<DynamicContentFragmentArgs>()

    /**
     * Public rather than private because the extension functions in DisplayedPositionTracking.kt
     * read it; the fragment itself is passed as the Koin parameter.
     */
    val internalPromotionViewModel: InternalPromotionViewModel by viewModel(
        parameters = { parametersOf(this) }
    )

    /**
     * Scoped to the activity rather than this fragment, so the instance outlives the fragment.
     */
    private val screenRotationViewModel: ScreenRotationForTrackingViewModel by activityViewModel()

    /**
     * Exposed as Lazy objects, so callers read them through value.
     */
    val pageName = lazy { navArgs.pageName }
    val contentId = lazy { navArgs.contentId }
    /**
     * A static page's id is its title when given, otherwise its page name; navigating to another
     * content page passes a null title, so that page falls back to its name.
     */
    val staticPageId = lazy { navArgs.title ?: navArgs.pageName }
    private val displayTimestamp by lazy { navArgs.dateMillis }
    /**
     * Holds the asDialog argument; onCreate uses it to choose between dialog and embedded display.
     */
    private val trackingEnabled by lazy { navArgs.asDialog }

    /** The page this fragment shows: a content page by id, a static page by title, or the dashboard. */
    val pageInfo: Lazy<DynamicPageInfo> = lazy { DynamicPageInfoProvider(this, 1).invoke() as DynamicPageInfo }

    /** The screen this page is tracked as. */
    val screen: Lazy<Screen> = lazy {
        // Only a Static page carries its own name into tracking; every Default page is tracked
        // under the same fixed campaign name.
        when (val info = pageInfo.value) {
            is DynamicPageInfo.Dashboard -> Screen.DashboardShop
            is DynamicPageInfo.Static -> Screen.StaticDynamicContent(info.title)
            is DynamicPageInfo.Default -> Screen.DynamicContentCampaign("not_needed_for_tracking")
        }
    }

    /**
     * Koin keeps it in the fragment's view model store, so one instance serves the extension
     * functions, trackingService and the composed UI while the fragment lives.
     */
    val dynamicContentViewModel: DynamicContentViewModel by viewModel(
        parameters = DynamicPageInfoProvider(this, 0) as () -> org.koin.core.parameter.ParametersHolder
    )

    /**
     * Injected lazily; its first use resolves both view models and passes them to the handler.
     */
    val trackingService by inject<CategoriesGridTrackingEventsHandler>(
        parameters = { parametersOf(dynamicContentViewModel, internalPromotionViewModel) }
    )

    /**
     * Gives the same value as getDisplayDate.
     */
    fun pageDate(): Date = getDisplayDate()

    /**
     * Falls back to the current time when the date argument is the -1 marker: dateMillis -1 gives
     * now, while 1000 gives a Date one second after the epoch.
     */
    fun getDisplayDate(): Date =
        displayTimestamp.takeIf { it != INVALID_TIMESTAMP }?.let {
            Date(it)
        } ?: Date()

    /**
     * The page's clicks are tracked before the view model handles them: a banner or video by its
     * index among the displayed entries of its kind and the count of all displayed elements
     * (spacers aside; untracked when not found), products by their list, categories through the
     * grid's tracking handler.
     */
    fun onDynamicContentUiEvent(event: DynamicContentUiEvent) {
        when (event) {
            is DynamicContentUiEvent.OnBannerClick -> displayedPosition<DynamicContentElementUiState.Banner.Image>(event.entryId)
                ?.let { (index, count) -> internalPromotionViewModel.trackBannerClick(index, count, event, screen.value) }
            is DynamicContentUiEvent.OnVideoClick -> displayedPosition<DynamicContentElementUiState.Banner.Video>(event.entryId)
                ?.let { (index, count) -> internalPromotionViewModel.trackVideoClick(index, count, event, screen.value) }
            is DynamicContentUiEvent.OnCategoryClick -> trackingService.handleUiEvent(event, Screen.DashboardShop)
            is DynamicContentUiEvent.OnCategoryGridIsVisible -> trackingService.handleUiEvent(event, Screen.DashboardShop)
            is DynamicContentUiEvent.OnProductClick.Grid -> internalPromotionViewModel.trackProductGridClicked(event.productCount, event.productPosition, event.productTrackingInfo)
            is DynamicContentUiEvent.OnProductClick.Recommendation -> internalPromotionViewModel.trackProductRecommendationClicked(event.productCount, event.productPosition, event.productTrackingInfo)
            is DynamicContentUiEvent.OnProductClick.Recent -> internalPromotionViewModel.trackRecentProductClicked(event.productCount, event.productPosition, event.productTrackingInfo)
            // The promotion bar's "Copy code": the code goes to the clipboard and a notice confirms it.
            is DynamicContentUiEvent.PromotionBar.OnCopyCodeClick -> {
                // If the clipboard service lookup returns null, nothing is copied, but the notice
                // below still shows.
                requireContext().getSystemService(ClipboardManager::class.java)
                    ?.setPrimaryClip(ClipData.newPlainText(getString(R.string.control_voucher_clipboard_copy_title), event.voucherCode))
                WishListSnackbarHelper.showMessage(R.string.link_copied, this)
            }
            else -> Unit
        }
        // Every event reaches the view model, including those the when ignores, and only after
        // tracking, so position lookups read the state before the view model has handled the
        // event.
        dynamicContentViewModel.handle(event)
    }

    /**
     * Example: elements [Image A, Spacer, Video B, Image C] leave three displayed; for Image C the
     * images are [A, C], so the result is index 1 with count 3.
     */
    private inline fun <reified T : DynamicContentElementUiState.Banner> displayedPosition(entryId: String): Pair<Int, Int>? {
        // Any state other than Complete yields null, so such clicks go untracked.
        val state = dynamicContentViewModel.uiStateFlow.value as? DynamicContentUiState.Complete ?: return null
        val displayed = state.uiElementUiStates.filter { it !is DynamicContentElementUiState.Spacer }
        val index = displayed.filterIsInstance<T>().indexOfFirst { it.entryId == entryId }
        return if (index == -1) null else index to displayed.size
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog and view are created, so showsDialog takes effect.
        showsDialog = trackingEnabled
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // content returns a ComposeView holding this composition, which becomes the fragment's
        // view.
        return content {
            Column(Modifier.fillMaxSize()) {
                // A page with documents (the view model's downloads element) offers them: its entry opens the download sheet.
                val downloads by dynamicContentViewModel.elementStateFlow.collectAsStateWithLifecycle()
                (downloads as? DynamicContentElementUiState.Downloads.Complete)?.let { complete ->
                    TextButton(onClick = { openDownloads(complete) }) { Text(stringResource(R.string.download)) }
                }
                // weight(1f) gives the nav host all the height left below the optional download
                // button.
                Box(Modifier.weight(1f)) {
                    // Visible banners go to trackDisplayedPosition and clicks to
                    // onDynamicContentUiEvent, so both tracking paths start from the nav host.
                    DynamicContentNavHostWrapper(
                        navArgs = navArgs,
                        displayTimestamp = getDisplayDate(),
                        dynamicContentViewModel = dynamicContentViewModel,
                        internalPromotionViewModel = internalPromotionViewModel,
                        screenRotationViewModel = screenRotationViewModel,
                        onDynamicContentUiEvent = ::onDynamicContentUiEvent,
                        onBannersVisible = { trackDisplayedPosition(it) },
                    )
                }
            }
        }
    }

    /** The page's documents in the download sheet (DownloadBottomSheetFragment), where a tap downloads one. */
    private fun openDownloads(downloads: DynamicContentElementUiState.Downloads.Complete) {
        // Each document starts with isLoading false; the sheet receives them as an array in its
        // navigation action.
        val uiModels = downloads.downloadUiModels.map { DownloadableUiModel(it.title, it.url, isLoading = false) }
        findNavController().navigateWithDirections(DownloadBottomSheetAction(uiModels.toTypedArray()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page's clicks lead where the view model says (DynamicContentViewModel.navigationFlow):
        // a product to its page, a campaign to its search results, a banner's page to that page.
        viewLifecycleOwner.collectFlowWithLifeCycle(dynamicContentViewModel.navigationFlow) { target ->
            val directions = when (target) {
                is NavigationTarget.ProductDetail -> ProductDetailAction(ProductDetailNavArgs.Default(target.sku))
                is NavigationTarget.SearchResults -> SearchResultDirections(target.title, SearchOrigin.HOME)
                is NavigationTarget.DynamicContentPage -> DynamicContentAction(
                    dateMillis = System.currentTimeMillis(),
                    contentId = target.contentId,
                    pageName = target.title,
                    title = null,
                )
            }
            // Every target navigates through this fragment's nav controller; a content page opens
            // with the current time as its date, not this page's date.
            findNavController().navigateWithDirections(directions)
        }
        // The page's product lists and grids seen (DynamicContentViewModel.loadFlow) are tracked as list views.
        viewLifecycleOwner.collectFlowWithLifeCycle(dynamicContentViewModel.loadFlow) { effect ->
            when (effect) {
                is DynamicContentEffect.ProductListView.Recommendation -> internalPromotionViewModel.trackRecommendedProductsListView(
                    effect.visibleProducts, effect.itemsRange, effect.totalItemsCount, effect.listTitle,
                )
                is DynamicContentEffect.ProductListView.Recent -> internalPromotionViewModel.trackRecentProductsListView(
                    effect.visibleProducts, effect.itemsRange, effect.totalItemsCount, effect.listTitle,
                )
                is DynamicContentEffect.OnProductGridView.Home -> internalPromotionViewModel.trackDynamicContentPromotionGrid(
                    effect.products, effect.itemsRange, effect.totalItemsCount, effect.listName,
                )
                is DynamicContentEffect.OnProductGridView.Campaign -> internalPromotionViewModel.trackCampaignProductGridVisible(
                    effect.productVariants, effect.itemsRange, effect.totalItemsCount, effect.id,
                )
            }
        }
    }

    /**
     * Runs on every resume, not just the first, so returning to the page reloads it and records a
     * new screen view.
     */
    override fun onResume() {
        super.onResume()
        dynamicContentViewModel.fetchDynamicContent()
        dynamicContentViewModel.trackScreenView(screen.value)
    }

    companion object {

        /**
         * Marks a missing date argument.
         */
        private const val INVALID_TIMESTAMP: Long = -1
    }
}
