package de.galronia.app.zenvivel

import android.app.NotificationManager
import android.view.WindowManagerGlobal
import app.di6.CreatorProfileAction
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.startLoggedIn
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.creatorprofile.TrackCreatorProfileEventUseCase
import de.galronia.app.domain.tracking.creatorprofile.model.CreatorProfileTrackingEventType
import de.galronia.app.dynamiccontent.clickText
import de.galronia.app.zenvivel.creatorprofile.CreatorProfileFragment
import de.galronia.app.zenvivel.creatorprofile.model.CreatorIdentifier
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileUiState
import de.galronia.app.zenvivel.common.follow.viewmodel.FollowStateViewModel
import de.galronia.app.zenvivel.feed.model.UserInformation
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.robolectric.Shadows
import tracking.TrackingRepository
import org.junit.Test

/**
 * A logged-in customer follows a creator from the creator's profile, opened in the main graph: the
 * button follows the loaded creator, and the toggle ends once the profile takes its success event;
 * the header counts the follow and, notifications being off, the notifications sheet asks about the creator;
 * the taps are tracked as a follow click, then (while following) an unfollow click.
 */
class CreatorProfileFollowJobTest : StandInAppTest() {

    @Test
    fun theCustomerFollowsTheCreatorFromTheProfile() {
        val activity = startLoggedIn("anna@example.org", "secret1").get()
        Shadows.shadowOf(activity.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val tracking = RecordingFake(TrackingRepository::class.java)
        GlobalContext.get().loadModules(listOf(module { factory { TrackCreatorProfileEventUseCase(tracking.instance, get()) } }), allowOverride = true)
        activity.navHost!!.navController.navigate(CreatorProfileAction(CreatorIdentifier.Handle("5f0c1a2e-7b3d-4c1a-9e2f-0a1b2c3d4e51")))
        val profile = Screen.awaitValue { activity.navHost!!.childFragmentManager.primaryNavigationFragment as? CreatorProfileFragment }
        val follow = activity.getString(R.string.follow_button_follow_label)
        // the button takes a tap once the customer's details are in (before, it shows a logged-out follow)
        val customer = FollowStateViewModel::class.java.getDeclaredField("userInformationFlow").apply { isAccessible = true }
            .get(profile.followStateViewModel) as StateFlow<*>
        Screen.awaitValue { customer.value as? UserInformation.Loaded }
        Screen.awaitValue { profile.view?.takeIf { follow in Screen.visibleText(it) } }
        clickText(profile.requireView(), follow)
        val following = activity.getString(R.string.follow_button_followed_label)
        // the follow's success is tracked from its own event: awaited too, so it comes before the unfollow's click
        val shown = Screen.awaitValue { profile.view?.let(Screen::visibleText)?.takeIf { following in it && tracking.called("trackCreatorProfileEvent").size >= 2 } }
        assertTrue(shown.toString(), following in shown)
        val followers = activity.getString(R.string.creator_profile_followers)
        Screen.awaitValue { profile.view?.let(Screen::visibleText)?.takeIf { it.getOrNull(it.indexOf(followers) - 1) == "1" } }
        val name = (profile.creatorProfileViewModel.uiStateFlow.value as CreatorProfileUiState.Complete).name
        val asked = listOf(activity.getString(R.string.streamer_notifications_question, name), activity.getString(R.string.streamer_notifications_continue))
        val sheet = { WindowManagerGlobal.getInstance().let { g -> g.viewRootNames.map { g.getRootView(it) } }.flatMap(Screen::visibleText) }
        Screen.awaitValue { sheet().takeIf { it.containsAll(asked) } }
        clickText(profile.requireView(), following)
        Screen.awaitValue { profile.view?.takeIf { follow in Screen.visibleText(it) } }
        val clicks = Screen.awaitValue { tracking.called("trackCreatorProfileEvent").map { it.second.first() }.takeIf { it.size >= 4 } }
        assertEquals(listOf(CreatorProfileTrackingEventType.FollowClick, CreatorProfileTrackingEventType.Follow, CreatorProfileTrackingEventType.UnfollowClick, CreatorProfileTrackingEventType.Unfollow), clicks)
    }
}
