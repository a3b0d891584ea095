/*
 * Opens the Account tab's TV-schedule entry through its event handler and waits for the schedule
 * fragment. It then clicks the action button of the first live row in the HSE24 list. The test
 * passes if the top back-stack entry becomes the live TV destination with HSE24 as its tvChannel
 * argument.
 */
package de.galronia.app.account

import android.view.View
import de.galronia.app.R
import de.galronia.app.Screen.awaitValue
import de.galronia.app.account.model.AccountUiEvent
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.fragment.TvScheduleFragment
import de.galronia.app.livetv.showList
import de.galronia.app.livetv.todaysShows
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The Account tab's quick link to the TV schedule: a LIVE row opens live TV on its channel, as from Live TV. */
class AccountTvScheduleJobTest : StandInAppTest() {
    @Test
    fun aLiveRowOfTheScheduleOpensLiveTvOnItsChannel() {
        val controller = startApp()
        val activity = controller.get()
        activity.sendAccountEvent(AccountUiEvent.Navigation.TvSchedule())
        val schedule = awaitValue { activity.navHost!!.childFragmentManager.primaryNavigationFragment as? TvScheduleFragment }
        // Today's shows are read from the same Koin graph the app runs on, and only HSE24's are
        // counted for the list.
        val list = schedule.showList(TvChannel.HSE24, todaysShows(GlobalContext.get()).count { it.tvChannel == TvChannel.HSE24 })
        // If no item is live, indexOfFirst gives -1, getChildAt returns null and the click below
        // throws.
        val live = (list.adapter as app.view.adapter.TvShowAdapter).items.indexOfFirst { it.isLive.get() }
        list.getChildAt(live).findViewById<View>(R.id.action_button).performClick()
        // takeIf yields null until the live TV destination is on top, so awaitValue keeps waiting
        // until then.
        val entry = awaitValue { activity.navController!!.currentBackStackEntry!!.takeIf { it.destination.id == R.id.liveTvFragment } }
        assertEquals(TvChannel.HSE24, entry.arguments!!.get("tvChannel"))
        controller.pause().stop().destroy()
        // Lets the main thread's queued work run out after the activity is destroyed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }
}
