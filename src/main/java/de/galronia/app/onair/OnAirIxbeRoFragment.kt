/*
 * Shows a horizontal product list whose first entry is badged as currently on air and whose other
 * entries are badged as recently on air, and keeps the view model's polling in step with the
 * lifecycle and the list's scroll state. Koin creates the view model with the fragment arguments.
 * The layout is inflated as ItemTextBinding, and its root is also bound as the base class's
 * LoadingListBinding. Each new item list clears the adapter, gets its badges and goes to the base
 * showItems, then the text fades out and the list shows from its start. Polling is cancelled in
 * onPause and restarted on an idle scroll state when no job is stored.
 */
package de.galronia.app.onair

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.product.decoration.ProductItemOffsetDecorator
import app.product.list.ProductItemAdapter
import app.ixbero.IxbeRoFragment
import app.ui.HorizontalSwipeInterceptor
import app.ui.binding.ItemTextBinding
import app.ui.binding.LoadingListBinding
import app.ui.widgets.ScrollStateListener
import de.galronia.app.common.product.model.BadgeUiModel
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.ixbero.BaseIxbeRoViewModel
import de.galronia.app.tvshow.onair.OnAirIxbeRoViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class OnAirIxbeRoFragment : IxbeRoFragment() {

    override val ixbeRoViewModel: BaseIxbeRoViewModel by viewModel<OnAirIxbeRoViewModel>(
        parameters = { parametersOf(arguments) },
    )

    private var binding3: ItemTextBinding? = null

    override fun initViews() {
        adapter = ProductItemAdapter(onItemClicked = ::onActionBtnClicked)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration = ProductItemOffsetDecorator()

    override fun createLayoutManager(): RecyclerView.LayoutManager =
        LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ItemTextBinding.inflate(inflater, container, false)

        initViews()
        this.binding3 = binding

        // The same inflated root is bound a second time, so the base class reaches its views
        // through LoadingListBinding; the ItemTextBinding layout must hold the views that binding
        // looks up.
        super.binding = LoadingListBinding.bind(binding.rootView)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding3 = null
    }

    override fun showItems(items: List<ProductItemUiModel>) {
        // Emptying the adapter and notifying first drops the old rows, so the new list is not
        // diffed against the previous contents.
        adapter?.submitList(null)
        adapter?.notifyDataSetChanged()

        val list = if (items.isNotEmpty()) {
            // The first item is shown with the on-air badge, followed by the
            // first (N - 1) items with the recently-on-air badge.
            val liveItem = items.first().copy(badge = BadgeUiModel.WithResourceId.CurrentlyOnAir)
            val pastItemsBadge = BadgeUiModel.WithResourceId.RecentlyOnAir

            if (items.size == 1) {
                listOf(liveItem)
            } else {
                (items.take(items.size - 1)).map { it.copy(badge = pastItemsBadge) }
                    .toMutableList()
                    .apply { add(index = 0, element = liveItem) }
                    .toList()
            }
        } else {
            // An empty input is passed on unchanged, so the base class still receives an empty
            // list.
            items
        }

        super.showItems(list)

        binding3?.textView?.apply {
            // The animation fades the text to fully transparent over 250 ms. The view stays laid
            // out, because only alpha changes.
            animate()
                ?.alpha(0f)
                ?.setDuration(250L)
        }

        recyclerView?.apply {
            visibility = View.VISIBLE
            // Jumping to position 0 brings the on-air item back into view after each refresh.
            scrollToPosition(0)
        }
    }

    /**
     * The cast is checked on every access rather than once.
     */
    val onAirViewModel: OnAirIxbeRoViewModel
        get() {
            // The delegate always creates OnAirIxbeRoViewModel, so this cast only fails if
            // the ixbeRoViewModel property is overridden.
            return ixbeRoViewModel as? OnAirIxbeRoViewModel
                ?: throw IllegalArgumentException(
                    "The view model instance for this fragment has to be " +
                            OnAirIxbeRoViewModel::class.simpleName,
                )
        }

    /** The list came to rest (ScrollStateListener): a poll stopped in onPause starts again. */
    private fun pollWhenReady(scrollState: Int) {
        // Polling restarts only when the list comes to rest and no job is stored, so a running job
        // is never started twice. After onPause has cleared the job, the first idle state starts
        // it again.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE && onAirViewModel.pollingJob == null) {
            onAirViewModel.restartPolling()
        }
    }

    override fun onPause() {
        super.onPause()
        val model = onAirViewModel
        model.pollingJob?.cancel()
        // Nulling the job after cancelling it is what lets the check in pollWhenReady see that
        // polling has stopped.
        model.pollingJob = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showHeaderText()
        // A new listener is added for each created view; it passes every scroll-state change to
        // pollWhenReady.
        recyclerView?.addOnScrollListener(ScrollStateListener(::pollWhenReady))
        recyclerView?.addOnItemTouchListener(HorizontalSwipeInterceptor())
    }
}
