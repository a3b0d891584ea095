/*
 * Launches MainActivity from the app's launch intent and collects every value of the rotation view
 * model's resumedState. It then switches to the wish-list tab and expects the last reported value
 * to be true.
 */
package app.fragment

import androidx.lifecycle.lifecycleScope
import de.galronia.app.R
import de.galronia.app.account.StandInAppTest
import de.galronia.app.helper.screenrotation.ScreenRotationForTrackingViewModel
import de.galronia.app.main.MainActivity
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** MainActivity registers ResumedWithoutRotationTracker: a tab's screen resumed without a rotation reaches the activity's rotation view model. */
class ResumedWithoutRotationJobTest : StandInAppTest() {
    @Test
    fun aTabsScreenResumedWithoutRotationIsReported() {
        val context = RuntimeEnvironment.getApplication()
        org.koin.core.context.GlobalContext.get().get<countryusecase.SetSelectedCountryCodeUseCase>().repository.setSelectedCountryCode("DE")
        val activity = Robolectric.buildActivity(MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup().get()
        val reported = mutableListOf<Boolean>()
        // The collector runs in the activity's lifecycle scope, so it stops with the activity.
        activity.lifecycleScope.launch { activity.getViewModel<ScreenRotationForTrackingViewModel>().resumedState.collect { reported += it } }
        // Idling the main looper lets the launched collector and any pending fragment work run,
        // since Robolectric does not advance that looper by itself.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        activity.findViewById<android.view.View>(R.id.bottom_bar_wishlist).performClick()
        // Several idle passes let the tab's fragment transaction settle and its resume reach the
        // flow.
        repeat(3) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
        assertEquals(true, reported.lastOrNull())
    }
}
