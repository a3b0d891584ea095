package de.galronia.app.livetv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ScreenBaseBinding
import de.galronia.app.R
import de.galronia.app.common.player.BasePlayerFragment
import de.galronia.app.common.player.model.ShowIdAndTitle
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.helper.screenrotation.ScreenRotationForTrackingViewModel
import de.galronia.app.tvshow.LiveTvShowViewModel
import device.isTablet
import kotlinx.coroutines.launch
import logging.Logger2
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * A Fragment that displays the live TV player.
 * Inherits from BasePlayerFragment.
 */
class LiveTvPlayerFragment : BasePlayerFragment() {

    private val screenRotationViewModel: ScreenRotationForTrackingViewModel by activityViewModel()

    var binding2: ScreenBaseBinding? = null

    /**
     * Retrieves the TvChannel from arguments, throws exception if not provided.
     *
     * @return [TvChannel]
     */
    internal val tvChannel: TvChannel by lazy {
        @Suppress("DEPRECATION")
        val channel = arguments?.get("tvChannel")?.let { value ->
            runCatching { value as TvChannel }
                .onFailure {
                    Logger2.e(
                        it,
                        "The value with key: tvChannel is an argument of " +
                            LiveTvPlayerFragment::class.simpleName +
                            ", but cannot be casted to " +
                            TvChannel::class.simpleName,
                    )
                }
                .getOrNull()
        }
        // A missing argument and one that is not a TvChannel both end here; the wrong-type case is
        // logged first and then becomes null.
        channel ?: throw IllegalArgumentException(
            "Could not find argument with key tvChannel in " + LiveTvPlayerFragment::class.simpleName,
        )
    }

    private val liveTvShowViewModel: LiveTvShowViewModel by viewModel {
        // Reading tvChannel here means the first use of liveTvShowViewModel throws if the fragment
        // was created without the tvChannel argument.
        parametersOf(tvChannel)
    }

    /**
     * Provides a map of TvChannel to drawable ID for channel logos.
     *
     * @return Map of TvChannel to drawable ID
     */
    private val channelMap: Map<TvChannel, Int> by lazy {
        // A channel missing from this map has no logo entry.
        mapOf(
            TvChannel.HSE24 to R.drawable.hse24_logo_960,
            TvChannel.HSE24EXTRA to R.drawable.hse24xtra_logo_960,
        )
    }

    override fun getChannelLogos(): Map<TvChannel, Int> {
        return channelMap
    }

    /**
     * Provides the height of the player thumbnail.
     *
     * @return Dimension resource ID
     */
    override fun getThumbnailHeightRes(): Int {
        return R.dimen.player_height_live_tv_with_head
    }

    /**
     * Inflates the screen base bindings and returns it.
     *
     * @return [ScreenBaseBinding]
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ScreenBaseBinding {
        binding2 = ScreenBaseBinding.inflate(inflater, container, false)
        return binding2!!
    }

    /**
     * Called when the view is destroyed. Releases the binding reference.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped after super so no view is kept alive past onDestroyView.
        binding2 = null
    }

    /** The channel's player shown (the pager's page in front): its Live TV screen is tracked (the left-out R8 `app/data/database/FactoryFunction` 18). */
    override fun onResume() {
        super.onResume()
        liveTvShowViewModel.trackScreen(tvChannel)
    }

    override fun getShowIdAndTitle(): ShowIdAndTitle? {
        // On phones the show info comes from the parent LiveTvFragment's view model; it is null
        // when the parent is any other fragment.
        if (!isTablet()) {
            return (parentFragment as? LiveTvFragment)?.liveTvShowViewModel?.getShowIdAndTitle()
        }
        return liveTvShowViewModel.getShowIdAndTitle()
    }

    /**
     * Called after the view is created.
     * Starts loading the live TV stream, observes the current show on tablets and sets the UI content.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getLiveTvUrl()

        // Only tablets load and observe the current show here, since on phones the parent
        // fragment's view model supplies it.
        if (isTablet()) {
            liveTvShowViewModel.getLatestTvShowByTvChannel(tvChannel)
            liveTvShowViewModel.observeTvShowHeadline(
                viewLifecycleOwner = viewLifecycleOwner,
                observingBlock = {
                    binding?.titleText?.text = it?.showTitle
                },
            )
        }

        binding2?.composeView?.apply {
            val screenRotationListener = object : ScreenRotationListener {
                override fun onOrientationChanged(isHorizontal: Boolean) {
                    if (!isTablet()) {
                        liveTvShowViewModel.trackScreenRotation(isHorizontal, ScreenRotationTrackingScreenName.TV_SHOW_INFO)
                    }
                }
            }
            setContent {
                ScreenRotationListenerComposable(
                    liveTvShowListener = screenRotationListener,
                    viewModel = if (!isTablet()) liveTvShowViewModel else screenRotationViewModel,
                )
            }
        }
    }

    // Loads the stream of the selected channel while the view is alive.
    private fun getLiveTvUrl() {
        // The launch is bound to the view lifecycle, so playback loading is cancelled when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            getLiveTvUrl(this@LiveTvPlayerFragment)
        }
    }
}
