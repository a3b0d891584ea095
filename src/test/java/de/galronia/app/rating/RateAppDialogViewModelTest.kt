/*
 * Builds RateAppDialogViewModel by hand on a SharedPreferences-backed application repository,
 * collects its events on the main dispatcher, and starts the in-app review flow twice with Play
 * Core's FakeReviewManager. The first start must report Success and the second Error, and the
 * launched flag must be left set in the preferences. setDidRateApp then writes its own flag. The
 * main looper is idled after each start so that the fake's result is delivered before the next
 * step.
 */
package de.galronia.app.rating

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.google.android.play.core.review.testing.FakeReviewManager
import de.galronia.app.rating.model.InAppReviewResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import usecase.GetAndUpdateIsAppRatingFlowAlreadyLaunchedUseCase
import usecase.SetDidRateAppUseCase
import usecase.SharedPreferencesApplicationRepository

@RunWith(RobolectricTestRunner::class)
class RateAppDialogViewModelTest {

    @Test
    fun firstReviewFlowSucceedsAndASecondOneIsRefused() {
        val context: Context = RuntimeEnvironment.getApplication()
        val prefs = context.getSharedPreferences("rating-test", Context.MODE_PRIVATE)
        val repository = SharedPreferencesApplicationRepository(prefs)
        val viewModel = RateAppDialogViewModel(
            SetDidRateAppUseCase(repository),
            GetAndUpdateIsAppRatingFlowAlreadyLaunchedUseCase(repository)
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val results = mutableListOf<InAppReviewResult>()
        // Main.immediate runs the collector at once up to its first suspension, so it is already
        // subscribed when the first flow starts and no event is missed.
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        scope.launch { viewModel.events.collect { results += it } }

        viewModel.startInAppReviewFlow(FakeReviewManager(context), activity)
        ShadowLooper.idleMainLooper()
        viewModel.startInAppReviewFlow(FakeReviewManager(context), activity)
        ShadowLooper.idleMainLooper()
        // Cancelling ends the collect, which would otherwise never return.
        scope.cancel()

        // The order is part of the check: the second start finds the flag the first start stored
        // and ends in Error.
        assertEquals(listOf(InAppReviewResult.Success, InAppReviewResult.Error), results)
        assertTrue(prefs.getBoolean("prefIsAppRatingFlowAlreadyLaunched", false))
        viewModel.setDidRateApp()
        assertTrue(prefs.getBoolean("prefDidRateApp", false))
    }
}
