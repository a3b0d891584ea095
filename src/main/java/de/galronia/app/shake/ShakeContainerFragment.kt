/*
 * Hosts the shake flow in a tab bar and a nested navigation host, and plays a one-off seasonal
 * animation over it. Selecting a tab maps its position to a channel and dispatches it to
 * ShakeViewModel. The view model's state comes back through onStateChanged, which navigates the
 * child NavController to loading, error or product detail. While the view exists, a collector
 * watches the seasonal flag; a true value hides the status bar, fades the Xmas group in and out,
 * and moves Santa across the screen. When the fade ends or the view is destroyed,
 * clearXmasStatusBar shows the status bar again, using the statusBarPaddingBottom and
 * statusBarPaddingSaved state that emit wrote.
 */
package de.galronia.app.shake

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import databinding.FragmentShakeContainerBinding
import de.galronia.app.R
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.main.MainActivity
import de.galronia.app.presentation.shake.ShakeEvent
import de.galronia.app.presentation.shake.ShakeResult
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import app.di6.ProductDetailShakeAction
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.ui.observeOldViewModelState
import org.koin.androidx.viewmodel.ext.android.viewModel
import results.CallbackAdapter
import state.MviState
import state.StateListener
import app.tabs.icons.TabIconProvider
import app.ui.tabs.TabSelectionListener
import timber.log.Timber
import app.windowsize.WindowSizes

class ShakeContainerFragment : Fragment(), StateListener,
    TabIconProvider {

    /**
     * Resolved lazily by the viewModel() delegate; the nested collector class reaches it through
     * its fragment reference.
     */
    private val viewModel: ShakeViewModel by viewModel()

    // bottom padding of the main navigation view, restored once the Xmas animation is over
    private var statusBarPaddingBottom = 0

    // true once emit has saved statusBarPaddingBottom and until clearXmasStatusBar restores it
    private var statusBarPaddingSaved = false

    /**
     * Non-null only between onCreateView and onDestroyView; every use of this field goes through
     * ?. so calls outside that window do nothing.
     */
    private var binding: FragmentShakeContainerBinding? = null
    /**
     * Set in onViewCreated; if a state arrives before then, onStateChanged navigates nowhere.
     */
    private var navController: NavController? = null

    /**
     * Created lazily so that the same instance is added in onViewCreated and removed in
     * onDestroyView; it records the position before dispatching the channel.
     */
    private val channelTabListener by lazy {
        TabSelectionListener {
            selectedTabPosition = it.position
            selectChannel(it.position)
        }
    }

    /**
     * Defaults to 1, which selectChannel maps to the middle channel; it survives recreation
     * through the "selected_tab_position" key.
     */
    internal var selectedTabPosition = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Uses the same key and default that onSaveInstanceState uses, so a missing entry
            // falls back to tab 1.
            selectedTabPosition = savedInstanceState.getInt("selected_tab_position", 1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = FragmentShakeContainerBinding.inflate(inflater, container, false).also {
        // Only the launch call is wrapped here; errors thrown later inside emit are handled by
        // emit's own runCatching.
        runCatching {
            // Scoped to the view lifecycle, so collection stops when the view is destroyed and a
            // new collector starts on the next onCreateView.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.isSeasonalShakeFeatureEnabledStateFlow.collect(
                    XmasStatusBarCollector(
                        this@ShakeContainerFragment,
                        it
                    )
                )
            }
        }.onFailure {
            Timber.e(it, "Error trying to set xmas animation")
        }
        // Stored after the collector is built; the collector is given the binding directly and
        // never reads this field.
        binding = it
    }.root

    override fun onDestroyView() {
        // Runs before super and before the binding is cleared, so the window flags are restored
        // and the divider hidden while the activity and binding are still reachable.
        clearXmasStatusBar()
        super.onDestroyView()
        binding?.tabLayout?.removeOnTabSelectedListener(channelTabListener)
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back in onCreate under the same key.
        outState.putInt("selected_tab_position", selectedTabPosition)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding?.tabLayout?.run {
            setTabIcons(this)
            // restore the tab selection kept in the saved instance state (the fragment's, not the
            // tab layout's own selectedTabPosition)
            selectTab(getTabAt(this@ShakeContainerFragment.selectedTabPosition), true)
            // switch the channel when a tab gets selected
            addOnTabSelectedListener(channelTabListener)
        }

        // Requires the layout to contain a NavHostFragment with the id nav_host; otherwise the
        // cast throws. Its graph is built in code (shakeNavGraph), once.
        navController =
            (childFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
                .also { if (it.currentDestination == null) it.graph = shakeNavGraph(it) }

        // Bound to viewLifecycleOwner, so "RETRY_REQUEST_KEY" results from child fragments reach
        // CallbackAdapter only while this view exists.
        childFragmentManager.setFragmentResultListener(
            "RETRY_REQUEST_KEY",
            viewLifecycleOwner,
            CallbackAdapter(this)
        )

        observeOldViewModelState(viewModel)
    }

    /**
     * Casts unconditionally, so any MviState that is not a ShakeResult throws ClassCastException.
     * Each result navigates the nested graph by action id without nav options, and a null
     * navController skips navigation.
     */
    override fun onStateChanged(state: MviState) {
        when (val result = state as ShakeResult) {
            is ShakeResult.Complete -> navController?.navigate(
                R.id.action_shake_to_product_detail,
                ProductDetailShakeAction(
                    ProductDetailNavArgs.Shake(
                        sku = result.sku,
                        tvChannel = result.tvChannel
                    )
                ).arguments,
                null
            )

            is ShakeResult.Error -> {
                Timber.e("Product SKU not found")
                // ActionOnlyNavDirections carries an empty argument bundle, so the error
                // destination receives only the action id.
                ActionOnlyNavDirections(R.id.action_shake_to_error).let {
                    navController?.navigate(
                        it.actionId,
                        it.arguments,
                        null
                    )
                }
            }

            is ShakeResult.Loading ->
                ActionOnlyNavDirections(R.id.action_shake_to_loading).let {
                    navController?.navigate(
                        it.actionId,
                        it.arguments,
                        null
                    )
                }
        }
    }

    /**
     * Receives the seasonal flag and acts only on true; false is ignored. It holds the fragment
     * and the binding of the view it was created for.
     */
    class XmasStatusBarCollector(
        private val fragment: ShakeContainerFragment,
        private val binding: FragmentShakeContainerBinding
    ) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            if (value) {
                runCatching {
                    val activity = fragment.requireActivity()
                    // Falls back to 0 when the activity is not a MainActivity or has no navigation
                    // view; the flag below marks the value as saved either way.
                    fragment.statusBarPaddingBottom =
                        (activity as? MainActivity)?.navigationBinding?.navigationView?.paddingBottom
                            ?: 0
                    fragment.statusBarPaddingSaved = true
                    with(binding.divider) {
                        val lp = layoutParams
                        // The divider's height equals the status bar's top inset, e.g. a 63 px bar
                        // gives a 63 px divider, so content keeps its offset once the bar is
                        // hidden and the window draws behind it.
                        lp.height = WindowInsetsCompat.toWindowInsetsCompat(activity.window.decorView.rootWindowInsets)
                            .getInsets(WindowInsetsCompat.Type.statusBars()).top
                        layoutParams = lp

                        visibility = View.VISIBLE
                    }
                    activity.window.also {
                        // Lets the window draw edge to edge; a swipe then shows the hidden status
                        // bar only for a short time.
                        WindowCompat.setDecorFitsSystemWindows(it, false)
                        WindowCompat.getInsetsController(it, it.decorView).apply {
                            hide(WindowInsetsCompat.Type.statusBars())
                            systemBarsBehavior =
                                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                        }
                    }
                    // Both animations start from this call. The fade finishes at about 8000 ms and
                    // Santa at about 9000 ms, so the status bar returns before Santa leaves.
                    fragment.fadeInXmasGroup(binding)
                    fragment.animateSanta(binding)
                    // Writes false into the view model's seasonalShakeEnabledState once the
                    // animations have started.
                    fragment.viewModel.seasonalShakeEnabledState.update { false }
                }.onFailure {
                    Timber.e(it, "Couldn't hide status bar")
                }
            }
        }
    }

    /**
     * Ends the Xmas sequence: when the fade set finishes, it hides the group and lets
     * clearXmasStatusBar restore the window.
     */
    class XmasFadeAnimationListener(
        private val binding: FragmentShakeContainerBinding,
        private val fragment: ShakeContainerFragment
    ) : Animation.AnimationListener {

        override fun onAnimationStart(animation: Animation) {
        }

        /**
         * With the fade-in running from 0 to 2000 ms and the fade-out from 6000 to 8000 ms, this
         * fires at about 8000 ms.
         */
        override fun onAnimationEnd(animation: Animation) {
            with(binding) {
                xmasAlphaGroup.visibility = View.GONE
                fragment.clearXmasStatusBar()
            }
        }

        override fun onAnimationRepeat(animation: Animation) {

        }
    }

    /**
     * Attached only to the vertical animator; it makes Santa visible when that animator starts.
     */
    class SantaShowAnimatorListener(private val binding: FragmentShakeContainerBinding) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            with(binding) {
                santaAnimationView.visibility = View.VISIBLE
            }
        }

        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * Also on the vertical animator; it hides Santa when that animator ends, about 9000 ms after
     * start (2000 ms delay plus 7000 ms duration).
     */
    class SantaHideAnimatorListener(private val binding: FragmentShakeContainerBinding) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            with(binding) {
                santaAnimationView.visibility = View.GONE
            }
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    // Shows the status bar again and restores the navigation padding changed for the Xmas animation
    fun clearXmasStatusBar() {
        // Called from the fade listener and from onDestroyView. requireActivity throws once the
        // fragment is detached, and runCatching turns that into a log entry. The steps undo emit
        // in turn: the decor fits system windows again, the status bar is shown and the divider is
        // hidden.
        runCatching {
            val activity = requireActivity()
            val window = activity.window
            WindowCompat.setDecorFitsSystemWindows(window, true)
            WindowCompat.getInsetsController(window, window.decorView)
                .show(WindowInsetsCompat.Type.statusBars())
            binding?.divider?.visibility = View.GONE
            // If navigation buttons available add padding so that anything doesn't get underneath
            if (statusBarPaddingSaved && (!ViewConfiguration.get(activity).hasPermanentMenuKey()
                || KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK))
            ) {
                (activity as? MainActivity)?.navigationBinding?.navigationView?.run {
                    // Only restores a padding that emit saved before changing the window.
                    setPadding(
                        paddingLeft,
                        paddingTop,
                        paddingRight,
                        statusBarPaddingBottom
                    )
                    // Reset only when the padding was actually written; if the activity is not a
                    // MainActivity, the flag stays true.
                    statusBarPaddingSaved = false
                }
            }
        }.onFailure {
            Timber.e(it, "Error clearing Xmas Status bar")
        }
    }

    // Animate Santa from bottom to top
    // Animate Santa from Left to Right
    fun animateSanta(binding: FragmentShakeContainerBinding) {
        // The window's width and height, destructured and used as the extents of both
        // translations.
        val (width, height) = WindowSizes.getWindowSize(requireActivity())
        with(binding) {
            // translationY runs from +height/2 to −height/2, e.g. a height of 2000 moves Santa
            // from 1000 below to 1000 above its laid-out position over 7000 ms, after a 2000 ms
            // delay.
            val animator = ObjectAnimator.ofFloat(
                santaAnimationView,
                "translationY",
                height / 2f,
                -1 * height / 2f
            )
            animator.startDelay = 2000
            animator.duration = 7000
            animator.start()
            animator.addListener(SantaShowAnimatorListener(binding))
            animator.addListener(SantaHideAnimatorListener(binding))

            // translationX passes through 0 between its end values, e.g. a width of 1080 gives
            // −1080 → 0 → 1080. The same delay and duration keep it in step with the vertical
            // move, so Santa travels diagonally.
            ObjectAnimator.ofFloat(
                santaAnimationView,
                "translationX",
                -width,
                0f,
                width
            ).apply {
                startDelay = 2000
                duration = 7000
                start()
            }
        }
    }

    // fade the Xmas image and the snowfall in and out again
    fun fadeInXmasGroup(binding: FragmentShakeContainerBinding) {
        with(binding) {
            // The group is made visible before the set runs; the fade listener sets it to GONE
            // again.
            xmasAlphaGroup.alpha = 0f
            xmasAlphaGroup.visibility = View.VISIBLE

            // AnimationSet(false) keeps each child's own interpolator. The fade-in decelerates
            // over 0–2000 ms and the fade-out accelerates over 6000–8000 ms, leaving 4000 ms fully
            // opaque in between.
            val fadeIn: Animation = AlphaAnimation(0f, 1f).apply {
                interpolator = DecelerateInterpolator()
                duration = 2000
            }

            val fadeOut: Animation = AlphaAnimation(1f, 0f).apply {
                interpolator = AccelerateInterpolator()
                startOffset = 6000
                duration = 2000
            }
            AnimationSet(false).apply {
                addAnimation(fadeIn)
                addAnimation(fadeOut)
                setAnimationListener(
                    XmasFadeAnimationListener(
                        binding, this@ShakeContainerFragment
                    )
                )
            }.let {
                // The same set instance is assigned to both views, so the image and the snowfall
                // fade together.
                imageView.animation = it
                snowfallView.animation = it
            }
        }
    }

    /**
     * Positions 0, 1 and 2 map to three channels; any other position yields null, and no event is
     * dispatched.
     */
    internal fun selectChannel(position: Int) {
        when (position) {
            0 -> TvChannel.HSE24EXTRA
            1 -> TvChannel.HSE24
            2 -> TvChannel.HSE24TREND
            else -> null
        }?.let { viewModel.dispatch(ShakeEvent.OnTabSelected(it)) }
    }

}
