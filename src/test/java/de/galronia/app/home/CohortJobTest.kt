package de.galronia.app.home

import android.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.finishLoggedIn
import de.galronia.app.account.startLoggedIn
import de.galronia.app.data.tracking.amplitude.constant.EventPropertyKey
import de.galronia.app.data.tracking.datasource.AmplitudeTrackingDataSource
import de.galronia.app.fragment.HomeFragment
import de.galronia.app.home.model.HomeTabType
import de.galronia.app.main.MainActivity
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowAlertDialog

/** From the app's start the seed's SCOM customer gets the SCOM cohort, which Amplitude's events carry; Home then starts on Stream. */
class CohortJobTest : StandInAppTest() {
    @Test
    fun aScomCustomersCohortReachesTheAppAndHomeStartsOnStream() {
        val controller = startLoggedIn("ben@example.org", "secret2")
        // Waits until the latest shadow dialog is showing, then clicks its positive button.
        Screen.awaitValue { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val amplitude = GlobalContext.get().get<AmplitudeTrackingDataSource>()
        Screen.awaitValue { amplitude.extraProperties[EventPropertyKey.USER_TARGET_COHORT.value]?.takeIf { it == listOf("scom") } }

        // A fresh activity stands for the next app start; the test expects Home's pager to open on
        // Stream there.
        val next = Robolectric.buildActivity(MainActivity::class.java).setup()
        Screen.awaitValue {
            val home = next.get().navHost!!.childFragmentManager.primaryNavigationFragment as? HomeFragment
            home?.view?.findViewById<ViewPager2>(R.id.viewPager)?.takeIf { it.currentItem == HomeTabType.Stream.position }
        }
        next.pause().stop().destroy()
        controller.finishLoggedIn()
    }
}
