/*
 * A base fragment shows a grid of product tiles, driven by a view model that receives the
 * fragment's navigation arguments as Koin parameters. onCreateView inflates the layout, gets an
 * adapter from subclasses through initViews, and binds the views. onViewCreated then shows the
 * header and sets up the list with a grid and spacing, unless subclasses supply their own. It also
 * attaches a scroll listener that reports to the view model, and finally starts observing state.
 * Complete states go to the adapter, and navigation states open the product detail screen.
 * onDestroyView drops the binding and adapter.
 */
package app.ixbero

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di6.ProductDetailAction
import app.navigation.navigateWithDirections
import app.product.list.ProductGridSpacingDecoration
import app.product.list.ProductItemAdapter
import app.productlist.IxbeRoViewModel
import app.screen.isLargeScreen
import app.screen.isSmallScreen
import app.product.list2.ProductViewHolder
import androidx.constraintlayout.widget.ConstraintLayout
import app.state.UiStateListener
import app.ui.RecyclerViewConfigurable
import app.ui.binding.LoadingListBinding
import app.ui.observeUniDirectionalState
import de.galronia.app.R
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.ixbero.BaseIxbeRoViewModel
import de.galronia.app.ixbero.model.IxbeRoNavArgs
import de.galronia.app.ixbero.model.IxbeRoUiState
import de.galronia.app.presentation.ixbero.IxbeRoCommand
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

abstract class IxbeRoFragment : Fragment(),
    UiStateListener<IxbeRoUiState>,
    RecyclerViewConfigurable<ProductViewHolder> {

    // the nav args are handed to the view model as Koin parameters
    open val ixbeRoViewModel: BaseIxbeRoViewModel by viewModel<IxbeRoViewModel>(
        parameters = { parametersOf(navArgs) }
    )

    /**
     * Throws when the argument is missing or is not a IxbeRoNavArgs. A failed cast is logged
     * and then fails the same null check.
     */
    protected val navArgs: IxbeRoNavArgs by lazy {
        // Because this is lazy, it is first read when the view model is created or a method below
        // uses navArgs, so the arguments must be set by then.
        val value = arguments?.get("product_tiles_fragment_args")?.let { argument ->
            runCatching { argument as IxbeRoNavArgs }
                .onFailure { error ->
                    Timber.e(
                        error,
                        "The value with key: product_tiles_fragment_args is an argument of " +
                            "${this::class.simpleName}, but cannot be casted to ${IxbeRoNavArgs::class.simpleName}"
                    )
                }
                .getOrNull()
        }
        requireNotNull(value) {
            "Could not find argument with key product_tiles_fragment_args in ${this::class.simpleName}"
        }
    }

    /**
     * Set in onCreateView through initViews and cleared in onDestroyView. While it is null,
     * onViewCreated skips the list setup.
     */
    var adapter: ProductItemAdapter? = null

    /**
     * Created once and reused across views. The listener's first, last and horizontal values go
     * unchanged to the view model's track.
     */
    private val scrollListener by lazy {
        TrackingScrollListener { first, last, horizontal ->
            ixbeRoViewModel.track(first, last, horizontal)
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: LoadingListBinding? = null

    val recyclerView: RecyclerView?
        get() = binding?.recyclerView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Nothing here runs unless onCreateView has bound the views.
        binding?.let { binding ->
            showHeaderText()

            adapter?.let { adapter ->
                setupRecyclerView(
                    recyclerView = binding.recyclerView,
                    adapter = adapter,
                    layoutManager = createLayoutManager()
                        ?: GridLayoutManager(
                            requireContext(),
                            when {
                                // Columns: 2 on small screens, 6 on large ones and 4 otherwise.
                                // The small check comes first, so it wins if both flags are true.
                                requireContext().isSmallScreen -> 2
                                requireContext().isLargeScreen -> 6
                                else -> 4
                            }
                        ),
                    dividerItemDecoration = createItemDecoration()
                        ?: requireContext().resources
                            .let {
                                ProductGridSpacingDecoration(
                                    it.getDimensionPixelSize(R.dimen.spacingPlp),
                                    spacing = it.displayMetrics.widthPixels,
                                    topOffset = it.getDimensionPixelSize(R.dimen.space_between_product_tiles)
                                )
                            }
                )
            }
        }

        // clearOnScrollListeners in onDestroyView removes this listener, so a recreated view adds
        // it again without stacking.
        recyclerView?.addOnScrollListener(
            scrollListener
        )

        // State observation starts last, so the adapter and layout manager are already set when
        // the first state arrives.
        observeUniDirectionalState(viewModel = ixbeRoViewModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs while the binding is still set, so recyclerView still resolves.
        recyclerView?.clearOnScrollListeners()
        binding = null
        adapter = null
    }

    open fun createItemDecoration(): RecyclerView.ItemDecoration? = null

    open fun createLayoutManager(): RecyclerView.LayoutManager? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the returned view is attached by the fragment framework,
        // not here.
        val rootView = inflater.inflate(R.layout.fragment_product_tiles, container, false)
        // initViews runs before the binding exists, so overrides must not touch binding.
        initViews()
        // The cast requires the layout's root to be a ConstraintLayout; any other root throws
        // ClassCastException.
        binding = LoadingListBinding.bind(rootView as ConstraintLayout)
        return rootView
    }

    /** Sets the adapter before the list is set up; a slider gives it through createAdapter (IxbeRoSliderFragment). */
    open fun initViews() {
        adapter = createAdapter()
    }

    open fun createAdapter(): ProductItemAdapter? = null

    /** The name the fragment is tracked under (IxbeRoSliderFragment overrides it). */
    open val trackingName: String
        get() = javaClass.simpleName

    /** Loads the products that recommendation nav args name (IxbeRoSliderFragment, once its view is created). */
    fun onBind() {
        (navArgs as? IxbeRoNavArgs.Recommendations)?.let { ixbeRoViewModel.startEventsDataFlow(IxbeRoCommand.LoadItems(it.skuList)) }
    }

    /** The slider's promotion (InternalPromotionTrackable): a dynamic content row under its entry id, with its products' SKUs. */
    fun getPromotionKey(): String? = (navArgs as? IxbeRoNavArgs.DynamicContent)?.entryId

    /**
     * Maps the shown items to their SKUs. The result is null without an adapter and empty when the
     * list is empty.
     */
    fun getPromotionItems(): ArrayList<Any>? = adapter?.currentList?.mapTo(ArrayList()) { it.sku }

    /** A tile's tap (the adapter's click, used by OnAirIxbeRoFragment): opens the product. */
    fun onActionBtnClicked(item: ProductItemUiModel) {
        // Only the SKU is passed on to the view model.
        ixbeRoViewModel.onProductClick(item.sku)
    }

    fun onItemClicked(item: ProductItemUiModel) = onActionBtnClicked(item)

    fun showHeaderText() {
        // Only OnAir and SalesDrivers args carry a title. A blank or missing title leaves the
        // empty-text view untouched.
        val header = when (val args = navArgs) {
            is IxbeRoNavArgs.OnAir -> args.title
            is IxbeRoNavArgs.DynamicContent.SalesDrivers -> args.title
            else -> null
        }?.takeIf { it.isNotBlank() }

        header?.let { title ->
            binding?.let { binding ->
                binding.emptyText.visibility = View.VISIBLE
                // The header reuses the empty-text view rather than a separate one.
                binding.emptyText.text = title
            }
        }
    }

    open fun showItems(items: List<ProductItemUiModel>) {
        // The loading indicator is hidden even when items is empty.
        adapter?.submitList(items)
        binding?.loadingIndicator?.visibility = View.GONE
    }

    /**
     * Subclasses can't override this routing; they change the display through showItems.
     */
    final override fun handleState(state: IxbeRoUiState) {
        when (state) {
            is IxbeRoUiState.Complete -> showItems(state.productItemUiModels)
            is IxbeRoUiState.NavigateToProductDetail -> {
                val directions = ProductDetailAction(state.navArgs)
                // Uses the fragment's own NavController, so the fragment must sit in a navigation
                // host.
                findNavController().navigateWithDirections(directions)
            }
            // note: these states are no-ops in this fragment
            else -> Unit
        }
    }
}
