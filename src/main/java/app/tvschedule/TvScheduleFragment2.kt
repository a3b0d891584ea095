/*
 * Shows one channel's TV schedule page as a list inside a parent fragment, which owns the shared
 * TvScheduleViewModel. On create, the page takes that channel's list state from the view model and
 * binds it to a progress-list layout. The state's shows reach the adapter through an observer tied
 * to the view lifecycle. openTvShow sends a show to live TV, to channel selection or to the show
 * screen, depending on whether the show is live and where the schedule was opened from. The
 * channel and origin come from fragment arguments, read lazily.
 */
package app.tvschedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import logging.Logger2
import app.navigation.navigateWithDirections
import app.tvshow.navigation.TvChannelSelectionHelper
import app.ui.binding.ProgressListBinding
import app.ui.decoration2.SpacingItemDecoration
import device.isTablet
import app.view.adapter.TvShowAdapter
import de.galronia.app.common.player.model.PlayerMediaSource
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.tvshow.model.LiveTvNavigationOrigin
import de.galronia.app.tvshow.model.TvProgramNavigationOrigin
import de.galronia.app.viewmodel.lifecycle.TvScheduleViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import tvshow.viewmodel.TvShowItemViewModel
import tvshow.viewmodel.TvShowListState
import de.galronia.app.domain.tvshow.model.TvShow

/**
 * Implements TvChannelSelectionHelper for selectTvChannel, which handles live shows reached from
 * origins other than live TV or the Account tab.
 */
class TvScheduleFragment2 : Fragment(), TvChannelSelectionHelper {

    // Falls back to the main channel when the argument is missing or has the wrong type.
    private val tvChannel by lazy {
        arguments?.get("tvChannel")?.let { value ->
            runCatching { value as TvChannel }
                .onFailure {
                    Logger2.e(
                        it,
                        "The value with key: tvChannel is an argument of ${TvScheduleFragment2::class.simpleName}, but cannot be casted to ${TvChannel::class.simpleName}"
                    )
                }
                .getOrNull()
        } ?: TvChannel.HSE24
    }

    /**
     * Required: reading it throws IllegalArgumentException when the argument is absent or has
     * another type, and a failed cast is logged first. Because the property is lazy, the check
     * runs only when a live show is opened.
     */
    private val tvProgramNavigationOrigin by lazy {
        val origin = arguments?.get("arg_tv_program_navigation_origin")?.let { value ->
            runCatching { value as TvProgramNavigationOrigin }
                .onFailure {
                    Logger2.e(
                        it,
                        "The value with key: arg_tv_program_navigation_origin is an argument of ${TvScheduleFragment2::class.simpleName}, but cannot be casted to ${TvProgramNavigationOrigin::class.simpleName}"
                    )
                }
                .getOrNull()
        }
        requireNotNull(origin) {
            "Could not find argument with key arg_tv_program_navigation_origin in ${TvScheduleFragment2::class.simpleName}"
        }
    }

    // Shared with the schedule that holds the pages, which loads the day for every channel.
    private val viewModel by viewModel<TvScheduleViewModel>(ownerProducer = { requireParentFragment() })

    private lateinit var binding: ProgressListBinding

    private lateinit var layoutManager: LinearLayoutManager

    private lateinit var pageUiModel: TvShowListState

    private lateinit var adapter: TvShowAdapter

    /**
     * Each emission replaces the whole list and redraws every row.
     */
    private val uiStateObserver = Observer<List<TvShowItemViewModel>> { items ->
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses this channel's entry from the shared view model. A channel without an entry gets a
        // fresh empty state, which is not put into the map.
        pageUiModel = viewModel.showsByChannel[tvChannel] ?: TvShowListState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding is kept in a field beyond the view's life. When the view is recreated, the
        // same views, layout manager and adapter are reused, and only the observer below is
        // registered again.
        if (::binding.isInitialized.not()) {
            binding = ProgressListBinding.inflate(inflater, container, false)
            val context = requireContext()
            // Tablets get a two-column grid with different spacing values than the single-column
            // phone list.
            if (isTablet()) {
                layoutManager = GridLayoutManager(
                    context,
                    /* spanCount = */2
                )
                binding.itemList.addItemDecoration(
                    SpacingItemDecoration(24, 0, 24, 192)
                )
            } else {
                layoutManager = LinearLayoutManager(
                    context,
                    LinearLayoutManager.VERTICAL,
                    /* reverseLayout = */false
                )
                binding.itemList.addItemDecoration(
                    SpacingItemDecoration(8, 0, 0, 240)
                )
            }
            binding.itemList.layoutManager = layoutManager
            adapter = TvShowAdapter(this).also(binding.itemList::setAdapter)
            binding.setViewModel(pageUiModel)
            binding.actionButton.setOnClickListener {
                // The retry button asks the shared view model to reload only this channel's page.
                viewModel.reloadPage(tvChannel)
            }
        }
        // Runs on every view creation. The earlier registration ends when the previous view's
        // lifecycle is destroyed, so the observer is not attached twice.
        pageUiModel.shows.observe(viewLifecycleOwner, uiStateObserver)
        return binding.root
    }

    /**
     * A live show first reports the click to the view model and then picks a destination from the
     * navigation origin. Any other show opens the show screen with HLS as its media source.
     */
    fun openTvShow(
        tvShow: TvShow.WithProductsDisplayedCount,
        isLive: Boolean,
        actionButtonText: CharSequence
    ) {
        if (isLive) {
            // The click is reported before any navigation, whichever origin applies.
            viewModel.onLiveTvClick(
                tvShow = tvShow,
                buttonText = actionButtonText
            )
            // A live show opens live TV when the schedule was reached from live TV or the Account
            // tab's quick link. Otherwise the channel selection helper takes over.
            when (tvProgramNavigationOrigin) {
                TvProgramNavigationOrigin.LIVE_TV, TvProgramNavigationOrigin.ACCOUNT -> {
                    findNavController().navigateWithDirections(
                        navDirections = ActionTvScheduleToLiveTv(
                            tvChannel,
                            LiveTvNavigationOrigin.TV_SCHEDULE
                        )
                    )
                }
                else -> {
                    // This is the first read of the lazy origin property, so a missing origin
                    // argument surfaces at the when above.
                    selectTvChannel(tvChannel)
                }
            }
        } else {
            // The start date is passed as epoch milliseconds taken from the show's Date.
            findNavController().navigateWithDirections(
                navDirections = ActionTvScheduleFragmentToTvShowFragment(
                    tvChannel = tvChannel,
                    title = tvShow.title,
                    tvShowId = tvShow.id,
                    tvShowStartDateMillis = tvShow.startDate.time,
                    mediaSource = PlayerMediaSource.HLS
                )
            )
        }
    }
}
