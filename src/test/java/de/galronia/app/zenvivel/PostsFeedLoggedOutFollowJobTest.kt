package de.galronia.app.zenvivel

import android.app.Activity
import android.content.Intent
import app.data.preferences.SettingsStore
import app.di6.PostsAction
import de.galronia.app.Screen
import de.galronia.app.account.CheckAccountStatusActivity
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.clickText
import de.galronia.app.account.startApp
import de.galronia.app.account.waitForText
import de.galronia.app.domain.login.model.Credentials
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import session.SessionRepository

/** A guest's follow in the posts feed goes through the account check; once logged in, the creator is followed. */
class PostsFeedLoggedOutFollowJobTest : StandInAppTest() {

    @Test
    fun aGuestsFollowAsksForTheLoginAndThenFollows() {
        val activity = startApp().get()
        activity.navHost!!.navController.navigate(PostsAction(0))
        activity.waitForText { "Follow" in it }
        activity.clickText("Follow")

        var check: Intent? = null
        Screen.await(60_000) { check = shadowOf(activity).nextStartedActivityForResult?.intent; check != null }
        assertEquals(CheckAccountStatusActivity::class.java.name, check!!.component!!.className)

        // The start's cross-tracking check logs out when it found no session; done first, it cannot log this login out
        Screen.await { GlobalContext.get().get<SettingsStore>().isActive }
        runBlocking { GlobalContext.get().get<SessionRepository>().login(Credentials("ben@example.org", "secret2")) }
        shadowOf(activity).receiveResult(check, Activity.RESULT_OK, null)
        val followed = activity.waitForText { "Following" in it }
        assertTrue(followed.toString(), "Following" in followed)
    }
}
