package de.galronia.app.zenvivel.player

import android.app.Activity
import android.content.Intent
import de.galronia.app.account.CheckAccountStatusActivity
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.startApp
import de.galronia.app.zenvivel.player.activity.LiveShowPlayerActivity
import de.galronia.app.zenvivel.player.model.AuthorizationRequestFeature
import org.robolectric.Shadows.shadowOf
import app.settings.AppSettingsNavigator
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import de.galronia.app.domain.zenvivel.common.model.StreamType
import de.galronia.app.main.MainActivity
import de.galronia.app.zenvivel.creatorprofile.CreatorProfileFragment
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter
import de.galronia.app.zenvivel.player.receiver.StreamingPlayerNavigationEventsBroadcastReceiver.Action
import de.galronia.app.Screen
import de.galronia.app.zenvivel.player.survey.ShowSurveyBottomSheetDialogFragment
import de.galronia.app.zenvivel.player.survey.ShowSurveyEventHandler
import de.galronia.app.zenvivel.player.survey.model.ShowSurveyExposedEvent
import de.galronia.app.zenvivel.player.survey.model.ShowSurveyUiState
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A show player's navigation broadcast (avatar click) makes the main screen open the creator's profile. */
class PlayerNavigationReceiversJobTest : StandInAppTest() {
    /** Starts the main screen, sends the player's broadcast and returns what the main graph shows after it. */
    private fun shownAfter(broadcast: Intent, then: (Any) -> Unit = {}, shown: (MainActivity) -> Any?): Any? {
        val controller = startApp()
        val activity = controller.get()
        repeat(2) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }

        AppSettingsNavigator.navigate(activity, broadcast)
        var result: Any? = null
        // The survey check runs on the IO threads: wait for the screen, not a fixed time.
        for (i in 0 until 500) { ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); result = shown(activity); if (result != null) break; Thread.sleep(50) }
        result?.let(then)
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return result
    }

    @Test
    fun creatorProfileBroadcastOpensTheProfile() {
        val shown = shownAfter(Intent(Action.NAVIGATE_TO_CREATOR_PROFILE.action).putExtra("creator_id", "5f0c1a2e-7b3d-4c1a-9e2f-0a1b2c3d4e51")) {
            it.navHost!!.childFragmentManager.primaryNavigationFragment as? CreatorProfileFragment
        }
        assertTrue(shown.toString(), shown is CreatorProfileFragment)
    }

    /** Asked for while the main screen is stopped behind the player, the profile opens once the main screen is started again. */
    @Test
    fun creatorProfileAskedForWhileStoppedOpensWhenTheMainScreenIsBack() {
        val controller = startApp()
        repeat(2) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
        controller.pause().stop()
        AppSettingsNavigator.navigate(controller.get(), Intent(Action.NAVIGATE_TO_CREATOR_PROFILE.action).putExtra("creator_id", "5f0c1a2e-7b3d-4c1a-9e2f-0a1b2c3d4e51"))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        controller.restart().resume()
        Screen.awaitValue { controller.get().navHost!!.childFragmentManager.primaryNavigationFragment as? CreatorProfileFragment }
        controller.pause().stop().destroy()
    }

    /** A logged-out viewer's follow in the player: the main screen opens the account check, after it the player reopens to follow. */
    @Test
    fun playerLoginRequestOpensTheAccountCheckThenThePlayer() {
        val show = StreamShowNavigationParameter("show-live-1", "", "Lena", StreamType.LIVE)
        var check: Intent? = null
        val player = shownAfter(Intent(Action.REQUEST_AUTHORIZATION.action).putExtra("extra_show_information", show)
            .putExtra("extra_authorization_request_feature", AuthorizationRequestFeature.FOLLOW)) { activity ->
            shadowOf(activity).nextStartedActivityForResult?.let { check = it.intent; shadowOf(activity).receiveResult(it.intent, Activity.RESULT_OK, null) }
            generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == LiveShowPlayerActivity::class.java.name }
        } as Intent
        assertTrue(check.toString(), check?.component?.className == CheckAccountStatusActivity::class.java.name)
        assertTrue(player.extras.toString(), player.getParcelableExtra<StreamShowNavigationParameter>("show_information_extra") == show &&
            player.getSerializableExtra("authorization_request_feature") == AuthorizationRequestFeature.FOLLOW)
    }

    /** A live show watched for two minutes and closed, with the survey switched on, opens the survey sheet, whose rating the shop receives. */
    @Test
    fun closedLiveShowOpensTheSurvey() {
        FirebaseRemoteConfig.RemoteTemplate.publish(mapOf("is_live_stream_survey_enabled" to "true"))
        try {
            val show = StreamShowNavigationParameter("show-live-1", "", "Lena", StreamType.LIVE)
            val shown = shownAfter(Intent(Action.STREAMING_SHOW_PLAYER_CLOSED.action)
                .putExtra("extra_closed_show_information", show).putExtra("extra_played_time_in_seconds", 120L), { sheet ->
                // Four stars (the survey opens its comment) and "Send rating": the shop receives the rating.
                val events = ShowSurveyEventHandler(sheet as ShowSurveyBottomSheetDialogFragment)
                events(ShowSurveyExposedEvent.RatingChanged(4f))
                Screen.await { sheet.surveyViewModel.uiStateFlow.value is ShowSurveyUiState.Edit }
                events(ShowSurveyExposedEvent.SubmitButtonClicked)
                Screen.await { stubs.backend.BackendStandIn.shared().shop.ratings.isNotEmpty() }
            }) {
                it.navHost!!.childFragmentManager.fragments.firstOrNull { f -> f is ShowSurveyBottomSheetDialogFragment }
            }
            assertTrue(shown.toString(), shown is ShowSurveyBottomSheetDialogFragment)
            val rating = stubs.backend.BackendStandIn.shared().shop.ratings.single().toString()
            assertTrue(rating, rating.contains("\"show_id\":\"show-live-1\"") && rating.contains("\"rating\":4") && rating.contains("\"show_status\":\"LIVE\""))
        } finally {
            FirebaseRemoteConfig.RemoteTemplate.publish(emptyMap())
        }
    }

    /** A live show closed while the main screen is stopped behind its player opens the survey sheet once the main screen is started again. */
    @Test
    fun showClosedWhileStoppedOpensTheSurveyWhenTheMainScreenIsBack() {
        FirebaseRemoteConfig.RemoteTemplate.publish(mapOf("is_live_stream_survey_enabled" to "true"))
        try {
            val controller = startApp()
            repeat(2) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
            controller.pause().stop()
            AppSettingsNavigator.navigate(controller.get(), Intent(Action.STREAMING_SHOW_PLAYER_CLOSED.action).putExtra("extra_played_time_in_seconds", 120L)
                .putExtra("extra_closed_show_information", StreamShowNavigationParameter("show-live-1", "", "Lena", StreamType.LIVE)))
            // The survey check runs on the IO threads: it ends while the main screen is still stopped.
            repeat(20) { ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); Thread.sleep(100) }
            controller.restart().resume()
            Screen.awaitValue { controller.get().navHost!!.childFragmentManager.fragments.firstOrNull { it is ShowSurveyBottomSheetDialogFragment } }
            controller.pause().stop().destroy()
        } finally {
            FirebaseRemoteConfig.RemoteTemplate.publish(emptyMap())
        }
    }
}
