/*
 * Runs the home screen: a ViewPager2 of tab pages tied to a TabLayout, plus a toolbar that shows
 * an avatar image and a welcome message. onCreateView binds the layout by hand and creates the
 * page adapter. onViewCreated registers the country broadcast receiver, attaches the tab mediator,
 * collects view-model flows that switch tabs, animate the welcome text and mark the live show tab,
 * and reads the launch arguments once to choose the first tab. Fragment results select tabs, and
 * onStart runs country selection or consent setup. onDestroyView undoes the receiver, adapter and
 * binding set up here.
 */
package de.galronia.app.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textview.MaterialTextView
import app.countryselection.ContextHolder
import app.ui.binding.PagerBinding
import app.ui.binding.TabsBinding
import de.galronia.app.R
import de.galronia.app.home.HomeFragmentViewModel
import de.galronia.app.home.model.HomeTabType
import de.galronia.app.home.model.HomeToolbarAnimator
import de.galronia.app.model.HomeTabDestination
import de.galronia.app.tvshow.model.LiveTvNavigationOrigin
import de.galronia.app.util.extension.lifecycle.collectFlowWithLifeCycle
import de.galronia.app.util.text.bold
import device.isLandscape
import device.isTablet
import home.CountrySelectionDirections
import app.tvschedule.HomeNavigationCollector
import app.tvschedule.ConsentStateCollector
import com.usercentrics.sdk.Usercentrics
import ui.consent.dialog.ConsentDialogController
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.navigation.navigateWithDirections
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import home.pager.HomePagerAdapter
import app.tvschedule.ActionHomeToHighlightedPosts
import tabs.HomeTabConfigurationStrategy
import de.galronia.app.home.HomeFragmentViewModel.Companion.WELCOME_ANIMATION_SHOWN
import timing.NAVIGATION_DELAY
import ui.ToolbarProvider

/**
 * The ToolbarProvider side is answered by getToolbar and the three fixed overrides after it.
 */
class HomeFragment :
    Fragment(),
    HomeToolbarAnimator,
    ToolbarProvider {

    /**
     * The view model is scoped to the activity, so its state, including savedStateHandle, outlives
     * this fragment's view; it is read through the viewModel getter at the end of the class.
     */
    private val viewModelLazy: Lazy<HomeFragmentViewModel> = activityViewModel()
    private val configServiceLazy: Lazy<ContextHolder> = inject()
    /**
     * The controller's dialog field is cleared here once the consent banner answers.
     */
    private val consentDialogController: ConsentDialogController by inject()
    /**
     * Non-null only from onCreateView to onDestroyView; every access uses ?. so late coroutines
     * and results do nothing after the view is gone.
     */
    private var binding: PagerBinding? = null

    /**
     * Readable from outside but set only here: created in onCreateView, attached in onViewCreated
     * and dropped in onDestroyView.
     */
    var tabAdapter: HomePagerAdapter? = null
        private set

    /**
     * Lazy, so the same receiver object is registered in onViewCreated and unregistered in
     * onDestroyView; unregistering needs that same instance.
     */
    private val countrySelectedReceiver by lazy {
        object : BroadcastReceiver() {
            // The first country pick: the consent start that showStartUpDialogs runs once a country is selected
            override fun onReceive(context: Context?, intent: Intent?) = viewModel.initializeServiceConsent()
        }
    }

    /**
     * A missing key or a value of another type makes the as? cast give null, and the bundle is
     * then ignored; smoothScroll false jumps straight to the page.
     */
    private fun selectTabFromBundle(bundle: Bundle) {
        val selectedTabType = bundle.getSerializable("KEY_SELECTED_TAB") as? HomeTabType
        selectedTabType?.let {
            binding?.viewPager?.setCurrentItem(it.position, false)

            // Handle special case for Stream tab.
            if (it == HomeTabType.Stream) {
                handleStreamSubNavigation(bundle)
            }
        }
    }

    /**
     * Runs in the view lifecycle scope, so destroying the view cancels the pending waits and the
     * navigation.
     */
    private fun handleStreamSubNavigation(bundle: Bundle) {
        viewLifecycleOwner.lifecycleScope.launch {
            delay(NAVIGATION_DELAY)

            val streamPostId = bundle.getString("KEY_POST_ID")
            // Without a post id only the Stream tab is selected, after a single delay.
            if (streamPostId == null) return@launch

            delay(NAVIGATION_DELAY)
            // The lookup expects the child fragment to be tagged "f" plus the tab position, e.g.
            // "f2" for position 2. Any other tag gives null, and the post is not opened.
            val fragment = childFragmentManager.findFragmentByTag(
                "f%s".format(HomeTabType.Stream.position),
            )
            // Ensure fragment is fully resumed before navigating to the post.
            fragment?.withResumed {
                // Navigates with the NavController found from the Stream page fragment, not the
                // one found from this fragment.
                fragment.findNavController().navigateWithDirections(ActionHomeToHighlightedPosts(0, null, streamPostId))
            }
        }
    }

    /**
     * The same request key is heard twice: from the tab pages through childFragmentManager and
     * from the parent manager through the extension below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        childFragmentManager.setFragmentResultListener(
            "SELECTED_TAB_REQUEST_KEY",
            this,
        ) { _, bundle ->
            selectTabFromBundle(bundle)
        }

        // Registered on the parent fragment manager, so a fragment outside the pager can also
        // choose the tab.
        setFragmentResultListener("SELECTED_TAB_REQUEST_KEY") { _, bundle ->
            selectTabFromBundle(bundle)
        }

        // The result's contents are ignored; any result jumps to the Stream tab.
        setFragmentResultListener(
            "STREAMS_FEED_FOLLOW_REQUEST_KEY",
        ) { _, _ ->
            binding?.viewPager?.setCurrentItem(HomeTabType.Stream.position, false)
        }
    }

    /**
     * Binds the layout by hand: each required view is looked up in turn, and missingId or
     * missingTabsId holds the ID of the current lookup, so the exception names the first one
     * missing.
     */
    @Suppress("LongMethod")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(
            R.layout.home_fragment,
            container,
            false,
        )
        // For example, with viewPager found but tabs_binding absent, missingId is
        // R.id.tabs_binding when the outer throw runs.
        var missingId = R.id.viewPager
        val viewPager2 = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager)
        if (viewPager2 != null) {
            missingId = R.id.tabs_binding
            val tabsLayout = ViewBindings.findChildViewById<View>(view, R.id.tabs_binding)
            if (tabsLayout != null) {
                var missingTabsId = R.id.tab_layout
                val tabLayout = ViewBindings.findChildViewById<TabLayout>(tabsLayout, R.id.tab_layout)
                if (tabLayout != null) {
                    missingTabsId = R.id.tvIcon
                    val composeView = ViewBindings.findChildViewById<ComposeView>(tabsLayout, R.id.tvIcon)
                    if (composeView != null) {
                        val contentLayout =
                            ViewBindings.findChildViewById<ConstraintLayout>(tabsLayout, R.id.contentConstraintLayout)
                        // contentLayout is not checked and may be null; later code reaches it with
                        // ?.
                        missingTabsId = R.id.titleText
                        val titleText = ViewBindings.findChildViewById<MaterialTextView>(tabsLayout, R.id.titleText)
                        if (titleText != null) {
                            missingTabsId = R.id.actionBarView
                            val toolbar = ViewBindings.findChildViewById<Toolbar>(tabsLayout, R.id.actionBarView)
                            if (toolbar != null) {
                                missingTabsId = R.id.avatarImage
                                val avatarImage =
                                    ViewBindings.findChildViewById<ShapeableImageView>(tabsLayout, R.id.avatarImage)
                                if (avatarImage != null) {
                                    // The tabs include root must be a LinearLayout and the
                                    // fragment root a ConstraintLayout; any other root type throws
                                    // ClassCastException.
                                    val rootTabLayout = tabsLayout as LinearLayout
                                    val tabsBinding = TabsBinding(
                                        rootTabLayout,
                                        tabLayout,
                                        composeView,
                                        contentLayout,
                                        titleText,
                                        toolbar,
                                        avatarImage,
                                    )
                                    val rootLayout = view as ConstraintLayout
                                    val pagerBinding = PagerBinding(rootLayout, viewPager2, tabsBinding)
                                    tabAdapter = HomePagerAdapter(this)
                                    binding = pagerBinding

                                    return rootLayout
                                }
                            }
                        }
                    }
                }
                // Reached when tabs_binding exists but one of its required children is missing;
                // the name is resolved with tabsLayout's resources.
                throw NullPointerException(
                    "Missing required view with ID: " + tabsLayout.resources.getResourceName(missingTabsId),
                )
            }
        }
        // Reached only when viewPager or tabs_binding is missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated; without it the receiver would outlive the
        // view.
        requireContext().unregisterReceiver(countrySelectedReceiver)
        tabAdapter = null
        // The pager's adapter is cleared and every tab-selected listener is removed, including
        // those added by the mediator.
        binding?.apply {
            viewPager.adapter = null
            tabsBinding.tabLayout.clearOnTabSelectedListeners()
        }
        binding = null
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun onStart() {
        // Skipped while the onboarding destination is current; otherwise the startup check runs on
        // each start.
        findNavController().apply {
            if (currentDestination?.id != R.id.newOnboardFragment) {
                viewLifecycleOwner.lifecycleScope.launch {
                    showStartUpDialogs()
                }
            }
        }
        super.onStart()
    }

    /**
     * When no country is selected yet, only the selection screen is opened here; consent setup
     * waits for the country_selected broadcast.
     */
    private suspend fun showStartUpDialogs() {
        if (shouldShowCountrySelectionDialog()) {
            findNavController().navigateWithDirections(CountrySelectionDirections())
        } else {
            viewModel.initializeServiceConsent()
        }
    }

    @Suppress("LongMethod", "CyclomaticComplexMethod")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering this broadcast.
        ContextCompat.registerReceiver(
            requireContext(),
            countrySelectedReceiver,
            IntentFilter("country_selected"),
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
        binding?.viewPager?.adapter = tabAdapter

        // Remove highlighted background.
        tabAdapter?.let { tabAdapter ->
            for (i in 0 until tabAdapter.itemCount) {
                // The loop runs over the adapter's itemCount and takes the i-th child of the
                // TabLayout's first child; a missing or differently typed level gives null and
                // that index is skipped.
                val tabView = (binding?.tabsBinding?.tabLayout?.children?.firstOrNull() as? ViewGroup)
                    ?.getChildAt(i) as? LinearLayout
                val textView = tabView?.children?.firstOrNull() as? TextView
                textView?.background = null
            }
        }
        binding?.apply {
            // The mediator keeps tab selection and the pager page in sync;
            // HomeTabConfigurationStrategy sets up each tab.
            val tabLayoutMediator = TabLayoutMediator(
                tabsBinding.tabLayout,
                viewPager,
                HomeTabConfigurationStrategy(this@HomeFragment),
            )
            tabLayoutMediator.attach()
        }
        viewLifecycleOwner.collectFlowWithLifeCycle(viewModel.tabStateFlow) { tab ->
            switchToTab(tab.tabDestination.tabType)
        }

        // Collected only while RESUMED, so each new name value reruns setUpAnimation when the
        // screen is in front.
        viewLifecycleOwner.collectFlowWithLifeCycle(
            viewModel.personalInformationStateFlow,
            Lifecycle.State.RESUMED,
        ) { name ->
            binding?.let { setUpAnimation(it.tabsBinding, name) }
        }
        // Animation icon for the live show tab, shown while a live show is present.
        val animationIcon = LottieDrawable()
        // The live show animation is loaded synchronously from a raw resource while the view is
        // being set up.
        animationIcon.setComposition(LottieCompositionFactory.fromRawResSync(requireContext(), R.raw.live_show_indicator).value)
        // One drawable is shared across emissions; false passes null, which removes the icon from
        // the LiveTv tab.
        viewLifecycleOwner.collectFlowWithLifeCycle(viewModel.isLiveShowPresentFlow) { isLiveShowPresent ->
            binding?.tabsBinding?.tabLayout?.getTabAt(HomeTabType.LiveTv.Main.position)?.let { tab ->
                setTabDrawable(tab, if (isLiveShowPresent) animationIcon else null)
            }
        }

        viewLifecycleOwner.collectFlowWithLifeCycle(
            viewModel.searchSuggestionsNavDirectionsFlowProviderDelegate.flow,
            HomeNavigationCollector(this),
        )
        viewLifecycleOwner.collectFlowWithLifeCycle(viewModel.consentStateFlow, ConsentStateCollector(this))

        // Swiping is off, so pages change only through tab taps or setCurrentItem calls.
        binding?.viewPager?.isUserInputEnabled = false
        binding?.apply {
            val topMessage = tabsBinding
            // On a tablet in landscape the content width comes from landing_page_width.
            if (isTablet() && isLandscape()) {
                topMessage.contentLayout?.layoutParams?.width =
                    resources.getDimensionPixelSize(R.dimen.landing_page_width)
            }
            topMessage.composeView.setContent {
            }
        }

        // isOpenFromAccount wins: when true, LiveTv.Main with origin ACCOUNT is chosen even if
        // destinationTab is also set.
        val deeplink = if (arguments?.getBoolean("isOpenFromAccount") == true) {
            HomeTabDestination.Deeplink(
                HomeTabType.LiveTv.Main,
                LiveTvNavigationOrigin.ACCOUNT,
            )
        } else {
            // From API 33 the typed getSerializable is used; older versions cast with as?, so a
            // wrong type gives null.
            val destinationTab = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getSerializable("destinationTab", HomeTabType::class.java)
            } else {
                arguments?.getSerializable("destinationTab") as? HomeTabType
            }
            destinationTab?.let { HomeTabDestination.Deeplink(it) }
        }

        // With no deeplink, from absent arguments or no destinationTab, the view model picks the
        // default tab.
        if (deeplink != null) {
            viewModel.handleInitialNavigation(deeplink)
        } else {
            viewModel.handleDefaultNavigation()
        }

        // Clearing the arguments keeps a recreated view from replaying the same deep link; the
        // next onViewCreated takes the default path.
        arguments?.clear()
    }

    /**
     * Null whenever the view is not created.
     */
    override fun getToolbar(): Toolbar? = binding?.tabsBinding?.toolbar

    override fun getSubtitle(): String? = null

    override fun getTitleResId(): Int? = null

    override fun showBackButton(): Boolean = false

    /**
     * Waits NAVIGATION_DELAY, then jumps to the page; only LiveTv.Schedule also opens the schedule
     * on that page.
     */
    private fun switchToTab(tab: HomeTabType) {
        viewLifecycleOwner.lifecycleScope.launch {
            delay(NAVIGATION_DELAY)
            binding?.apply {
                viewPager.setCurrentItem(tab.position, false)
                when (tab) {
                    HomeTabType.LiveTv.Schedule -> navigateToTvSchedule(tab.position)
                    else -> Unit
                }
            }
        }
    }

    /**
     * Adds a second NAVIGATION_DELAY after the one in switchToTab; a missing page or one that is
     * not a LiveTvFragment opens nothing.
     */
    private suspend fun navigateToTvSchedule(position: Int) {
        delay(NAVIGATION_DELAY)
        // The Live TV page opens its channel's schedule once it is resumed.
        val liveTv = childFragmentManager.findFragmentByTag("f%s".format(position)) as? de.galronia.app.livetv.LiveTvFragment
        liveTv?.withResumed { liveTv.navigateToTvSchedule() }
    }

    /**
     * Usercentrics is ready: while consent must be collected (a new install) the consent banner
     * shows over Home and its answer is applied; otherwise the stored consents are applied.
     */
    fun onConsentStateChanged() {
        // When no consent has to be collected, the stored consents are applied at once and no
        // banner is shown.
        val usercentrics = Usercentrics.instance
        if (!usercentrics.shouldCollectConsent()) {
            viewModel.enableConsentsAndSetUserProperties(usercentrics.getConsents())
            return
        }
        // The banner callback clears the controller's dialog; a null response or null consents
        // leaves the consents unapplied.
        consentDialogController.showDialog(requireActivity(), null) { banner ->
            banner.showFirstLayer { response ->
                consentDialogController.dialog = null
                response?.consents?.let { viewModel.enableConsentsAndSetUserProperties(it) }
            }
        }
    }

    /**
     * Suspends on the view model; false means the country selection screen is shown.
     */
    private suspend fun shouldShowCountrySelectionDialog(): Boolean = !viewModel.getIsCountrySelected()

    private suspend fun setUpAnimation(toolbarBinding: TabsBinding, name: String?) {
        // A null name gives the generic message; otherwise the name is inserted into the format
        // string and bolded inside it.
        val welcomeMessage = name?.run {
            val welcomeMessage = getString(R.string.home_welcome_message_name, name)
            welcomeMessage.bold(name)
        } ?: getString(R.string.home_welcome_message)

        // The flag lives in the activity-scoped savedStateHandle, so after it is set, recreated
        // views show the final layout without animating again.
        val showAnimation: Boolean? = viewModel.savedStateHandle[WELCOME_ANIMATION_SHOWN]
        // Final state without animation: the avatar is hidden and moved up 240 pixels, and the
        // welcome text is fully visible in place.
        if (showAnimation == true) {
            toolbarBinding.titleText.text = welcomeMessage
            toolbarBinding.avatarImage.apply {
                alpha = 0f
                translationY = -240f
                visibility = View.GONE
            }
            toolbarBinding.titleText.apply {
                alpha = 1f
                translationY = 0f
                visibility = View.VISIBLE
            }
        } else {
            setWelcomeMessageAndAnimateToolbar(toolbarBinding, welcomeMessage)
            // Set only after the animation suspend returns, so a cancelled collection leaves the
            // flag unset and the animation runs again next time.
            viewModel.savedStateHandle[WELCOME_ANIMATION_SHOWN] = true
        }
    }

    /**
     * When the avatar's translation differs from the toolbar offset, the avatar is restored, the
     * text hidden, and 750 ms pass before the new message animates.
     */
    private suspend fun setWelcomeMessageAndAnimateToolbar(toolbarBinding: TabsBinding, welcomeMessage: CharSequence) {
        val avatarImage: View = toolbarBinding.avatarImage
        val textViewWelcomeText = toolbarBinding.titleText
        // Bring the avatar back and hide the welcome text before showing the new message.
        if (avatarImage.translationY != getToolbarOffset(textViewWelcomeText)) {
            animateTranslationY(textViewWelcomeText, getToolbarOffset(textViewWelcomeText)).start()
            textViewWelcomeText.alpha = 0f
            textViewWelcomeText.visibility = View.GONE
            animateTranslationY(avatarImage, 0f).start()
            avatarImage.alpha = 1f
            avatarImage.visibility = View.VISIBLE
            delay(750L)
        }
        toolbarBinding.titleText.text = welcomeMessage
        animateWelcomeMessage(toolbarBinding)
    }

    /**
     * doOnLayout runs at once if the tab view is already laid out, otherwise after its next
     * layout. setCompoundDrawables uses the drawable's current bounds.
     */
    private fun setTabDrawable(tab: TabLayout.Tab, drawable: Drawable?) {
        tab.view.doOnLayout { view ->
            val textView = (view as? TabLayout.TabView)
                ?.children
                ?.filter(MaterialTextViewPredicate)
                ?.firstOrNull() as MaterialTextView?
            textView?.setCompoundDrawables(drawable, null, null, null)
        }
    }

    /**
     * The first read resolves the activity-scoped view model; the receiver, the lifecycle methods
     * and the flow setup all go through this getter.
     */
    val viewModel: HomeFragmentViewModel
        get() = viewModelLazy.value

    /**
     * Used as a filter to find the first MaterialTextView child of a tab view.
     */
    private object MaterialTextViewPredicate : (Any) -> Boolean {
        override fun invoke(value: Any): Boolean = value is MaterialTextView
    }
}
