package de.galronia.app.debug

import android.content.ClipboardManager
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.clickText
import de.galronia.app.account.finishLoggedIn
import de.galronia.app.account.startLoggedIn
import de.galronia.app.account.waitForText
import de.galronia.app.debug.upcomingshows.UpcomingShowsDebugFragment
import org.junit.Assert.assertEquals
import org.junit.Test

/** The debug list of upcoming shows (no action leads to it, so the test hosts it in the app's activity) lists the stand-in's upcoming show; a tap copies its id. */
class UpcomingShowsDebugJobTest : StandInAppTest() {
    @Test
    fun theListShowsTheUpcomingShowAndATapCopiesItsId() {
        val controller = startLoggedIn("anna@example.org", "secret1")
        try {
            val activity = controller.get()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, UpcomingShowsDebugFragment()).commitNow()
            activity.waitForText { "Serum-Check" in it }
            activity.clickText("Serum-Check")
            val clipboard = activity.getSystemService(ClipboardManager::class.java)
            Screen.await { clipboard.primaryClip != null }
            assertEquals("sh-2", clipboard.primaryClip!!.getItemAt(0).text)
        } finally {
            controller.finishLoggedIn()
        }
    }
}
