/*
 * Shows the IxbeRo tiles as a horizontal slider and reports what the user sees of it. The fragment
 * supplies the adapter, a horizontal linear layout manager and an item decoration to its
 * IxbeRoFragment base. The adapter is an infinite one unless the "infinite_scrolling" argument is
 * explicitly false. After the view is created, the fragment binds, adds a scroll listener that
 * reports widget visibility and, for recommendation sliders, the visible position range, and
 * collects internal promotions while the fragment is resumed.
 */
package de.galronia.app.ixbero.fragments

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.galronia.app.ixbero.model.IxbeRoNavArgs
import de.galronia.app.tracking.internalpromotion.InternalPromotionCollector
import de.galronia.app.tracking.internalpromotion.InternalPromotionTrackable
import de.galronia.app.tracking.internalpromotion.InternalPromotionViewModel
import de.galronia.app.util.extension.lifecycle.collectFlowWithLifeCycle
import kotlin.ranges.IntRange
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import tileadapters.InfiniteAdapter
import tileadapters.IxbeRoAdapter
import tiledecoration.IxbeRoItemDecoration
import app.ixbero.IxbeRoFragment

class IxbeRoSliderFragment : IxbeRoFragment(),
    InternalPromotionTrackable {

    /**
     * The name is taken from the runtime class, so a subclass reports its own simple name, not
     * IxbeRoSliderFragment.
     */
    override val trackingName: String by lazy {
        this::class.java.simpleName
    }

    override fun createAdapter(): IxbeRoAdapter {
        // The lazy argument is read on the first call, so the adapter kind is fixed for the
        // fragment's lifetime.
        return if (infiniteScrollingLazy) {
            InfiniteAdapter(::onItemClicked)
        } else {
            IxbeRoAdapter(::onItemClicked)
        }
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // With reverseLayout set to false, positions run from left to right.
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return IxbeRoItemDecoration()
    }

    /**
     * Koin's activityViewModel returns the instance scoped to the host activity, so this fragment
     * shares it with the activity's other fragments.
     */
    override val viewModel: InternalPromotionViewModel by activityViewModel()

    // Reads the "infinite_scrolling" argument, logging and falling back to true when it is missing or not a Boolean
    private val infiniteScrollingLazy: Boolean by lazy {
        arguments?.get("infinite_scrolling")?.let { value ->
            runCatching { value as Boolean }
                .onFailure { error ->
                    Logger.e(
                        error,
                        "The value with key: infinite_scrolling is an argument of ${IxbeRoSliderFragment::class.simpleName}, but cannot be casted to ${Boolean::class.simpleName}"
                    )
                }
                .getOrNull()
        } ?: true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onBind()

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Each onScrolled event launches its own coroutine on the view lifecycle scope, so
                // a fling reports many times.
                viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                    viewModel.trackRecommendationWidgetVisibility()
                    // Visible products are only reported for recommendation sliders
                    if (navArgs is IxbeRoNavArgs.Recommendations) {
                        getVisibleItemsRange()?.let { visibleRange ->
                            ixbeRoViewModel.widgetTracking.trackVisibleRange(visibleRange)
                        }
                    }
                }
            }
        })

        // Promotions are only delivered to the collector while the lifecycle is at least RESUMED.
        collectFlowWithLifeCycle(
            viewModel.internalPromotion, Lifecycle.State.RESUMED, InternalPromotionCollector(this)
        )
    }

    private fun getVisibleItemsRange(): IntRange? {
        return recyclerView?.run {
            (layoutManager?.takeIf { getLocalVisibleRect(Rect()) } as? LinearLayoutManager)?.run {
                // For example, if positions 3 to 5 are on screen, the range is 3..5.
                findFirstVisibleItemPosition()..findLastVisibleItemPosition()
            }
        }
    }
}
