/*
 * Shows a day's TV schedule as a pager with one page per channel from TvScheduleViewModel, with
 * channel tabs and previous/next-day buttons. onCreateView builds the binding from the inflated
 * layout, onViewCreated wires the pager, tabs, date observer and button flows, and onDestroyView
 * drops the binding. The selected channel lives in the view model and the shown date in
 * scheduleDate, and both feed screen tracking on resume and on each page change. As a
 * ToolbarProvider it gives the host its toolbar and subtitle, and it registers a menu listener
 * that is active while resumed.
 */
package de.galronia.app.fragment

import de.galronia.app.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import ui.ToolbarProvider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textview.MaterialTextView
import databinding.FragmentTvScheduleBinding
import databinding.LayoutToolbarBinding
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.tracking.screen.ScreenTrackingViewModel
import de.galronia.app.util.extension.lifecycle.collectFlowWithLifeCycle
import de.galronia.app.viewmodel.lifecycle.TvScheduleViewModel
import de.galronia.app.widget.LegacyFixedViewPager
import device.isTablet
import java.util.Date
import java.text.SimpleDateFormat
import java.util.Locale
import androidx.navigation.fragment.findNavController
import app.navigation.navigateWithDirections
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.tvshow.navigation.TvProgramPagerAdapter
import app.tvschedule.TvScheduleFragmentArgs
import app.tvschedule.TvScheduleMenuListener

class TvScheduleFragment :
    Fragment(),
    ViewPager.OnPageChangeListener,
    ToolbarProvider {
    val viewModel: TvScheduleViewModel by viewModel()
    private val screenTracker: ScreenTrackingViewModel by viewModel()
    override fun getTitleResId(): Int? = null
    override fun getSubtitle(): String = getString(R.string.tv_schedule_subtitle)
    /**
     * This returns null before onCreateView succeeds and after onDestroyView.
     */
    override fun getToolbar(): Toolbar? = binding?.includeToolbar?.toolbar
    private val args: TvScheduleFragmentArgs by navArgs()
    /**
     * The value is read lazily, first in onViewCreated, so the navigation arguments are parsed
     * only once.
     */
    private val initialChannel by lazy { args.tvChannel }
    /**
     * The binding is non-null only between a successful onCreateView and onDestroyView, so every
     * use must tolerate null.
     */
    private var binding: FragmentTvScheduleBinding? = null
    /**
     * It holds the current time until the selectedDate observer delivers a date, and trackScreen
     * reports whatever it holds at that moment.
     */
    private var scheduleDate: Date = Date()
    /**
     * The adapter is created once per fragment instance and uses childFragmentManager, so the
     * channel pages are child fragments, and the same adapter is reused if the view is recreated.
     */
    private val pagerAdapter by lazy {
        TvProgramPagerAdapter(viewModel.tvChannels, args.origin, childFragmentManager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_tv_schedule, container, false)
        // Binds each required child view and reports the first one that is missing.
        var missingId = R.id.tv_schedule_header
        val header = ViewBindings.findChildViewById<View>(view, R.id.tv_schedule_header)
        if (header != null) {
            missingId = R.id.button_previous_day
            val buttonPrevious = ViewBindings.findChildViewById<ImageButton>(view, R.id.button_previous_day)
            if (buttonPrevious != null) {
                missingId = R.id.button_next_day
                val buttonNext = ViewBindings.findChildViewById<ImageButton>(view, R.id.button_next_day)
                if (buttonNext != null) {
                    missingId = R.id.layout_toolbar
                    val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.layout_toolbar)
                    if (toolbarView != null) {
                        val toolbarBinding = LayoutToolbarBinding.bind(toolbarView)
                        missingId = R.id.view_pager_channels
                        val viewPager = ViewBindings.findChildViewById<LegacyFixedViewPager>(view, R.id.view_pager_channels)
                        if (viewPager != null) {
                            missingId = R.id.tab_layout_channels
                            val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tab_layout_channels)
                            if (tabLayout != null) {
                                missingId = R.id.top_background
                                val topBackground = ViewBindings.findChildViewById<View>(view, R.id.top_background)
                                if (topBackground != null) {
                                    missingId = R.id.date_text
                                    val dateText = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.date_text)
                                    if (dateText != null) {
                                        // This cast requires the layout's root to be a
                                        // ConstraintLayout.
                                        val root = view as ConstraintLayout
                                        binding = FragmentTvScheduleBinding(
                                            root,
                                            header,
                                            buttonPrevious,
                                            buttonNext,
                                            toolbarBinding,
                                            viewPager,
                                            tabLayout,
                                            topBackground,
                                            dateText,
                                        )
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId names the first lookup that returned null; if only date_text is absent, the
        // message names R.id.date_text.
        val resourceName = view.resources.getResourceName(missingId)
        // Throwing here makes fragment creation fail instead of returning a view with a partial
        // binding.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so clearing the binding releases the view references.
        binding = null
    }

    fun showsToolbar(): Boolean {
        return true
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageSelected(position: Int) {
        val channels = viewModel.tvChannels
        // Out-of-range positions leave the selected channel unchanged, but the screen is still
        // tracked with it.
        if (position >= 0 && position < channels.size) {
            viewModel.selectedChannel = channels[position]
        }
        trackScreen()
    }

    override fun onResume() {
        super.onResume()
        // This tracks the screen each time the fragment returns to the foreground, not only on
        // page changes.
        trackScreen()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Tying the menu listener to viewLifecycleOwner removes it with the view, and it is active
        // only while RESUMED.
        requireActivity().addMenuProvider(TvScheduleMenuListener(this), viewLifecycleOwner, Lifecycle.State.RESUMED)
        binding?.let { binding ->
            with(binding) {
                // The apply block runs before setupWithViewPager, so the tabs are built from an
                // adapter that is already set.
                tabLayoutChannels.setupWithViewPager(viewPagerChannels.apply {
                    addOnPageChangeListener(this@TvScheduleFragment)
                    adapter = pagerAdapter
                })
                if (isTablet()) {
                    // The colour and margin changes are made on tablets only.
                    viewPagerChannels.setBackgroundColor(requireContext().getColor(R.color.shop_wishlist_swipe_icon))
                    (topBackground.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                        // bottomMargin is in pixels, so this sets 8 px, not 8 dp.
                        bottomMargin = 8.0f.toInt()
                        // Assigning the params back makes the view apply the new margin.
                        topBackground.layoutParams = this
                    }
                }
                // Falls back to HSE24 when the initial channel is not listed.
                val channels = viewModel.tvChannels
                var channelIndex = channels.indexOf(initialChannel)
                // If HSE24 is also absent, the index stays -1, and the range check below leaves
                // selectedChannel untouched.
                if (channelIndex == -1) {
                    channelIndex = channels.indexOf(TvChannel.HSE24)
                }
                val selectableChannels = viewModel.tvChannels
                if (channelIndex >= 0 && channelIndex < selectableChannels.size) {
                    viewModel.selectedChannel = selectableChannels[channelIndex]
                }
                // The page-change listener is already attached, so a page change here may also
                // reach onPageSelected.
                viewPagerChannels.setCurrentItem(channelIndex)
                // The observer is scoped to the view lifecycle, so it stops with the view and is
                // registered again on recreation.
                viewModel.selectedDate.observe(
                    viewLifecycleOwner,
                    Observer { date ->
                        // The day's shows of every channel load for the date shown.
                        scheduleDate = date
                        // The text shows the full weekday, a two-digit day, the full month name
                        // and a four-digit year, with names in the device locale.
                        dateText.text = SimpleDateFormat("EEEE, dd. MMMM yyyy", Locale.getDefault()).format(date)
                        // scheduleDate is updated first, so later tracking uses the newly shown
                        // date.
                        viewModel.loadTvSchedule()
                    },
                )
                // The buttons only ask the view model to change the day; the new date comes back
                // through the selectedDate observer above.
                buttonPreviousDay.setOnClickListener { viewModel.selectPreviousDay() }
                // Each button's enabled state follows the latest value of its flow while the view
                // lifecycle collects it.
                viewLifecycleOwner.collectFlowWithLifeCycle(viewModel.hasPreviousDay) { buttonPreviousDay.isEnabled = it }
                buttonNextDay.setOnClickListener { viewModel.selectNextDay() }
                viewLifecycleOwner.collectFlowWithLifeCycle(viewModel.hasNextDay) { buttonNextDay.isEnabled = it }
                // The search button's directions (TvScheduleMenuListener) open the search suggestions.
                viewLifecycleOwner.collectFlowWithLifeCycle(viewModel.searchSuggestionsNavDirectionsFlowProviderDelegate.flow) {
                    // Each emitted directions object triggers one navigation.
                    findNavController().navigateWithDirections(it)
                }
            }
        }
    }

    /**
     * The event is built from the current selectedChannel and scheduleDate, and a date change
     * alone does not trigger it.
     */
    private fun trackScreen() =
        screenTracker.trackScreen(
            Screen.TvSchedule(
                viewModel.selectedChannel,
                scheduleDate,
            ),
        )
}
