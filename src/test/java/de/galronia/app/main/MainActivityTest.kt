package de.galronia.app.main

import android.content.Intent
import de.galronia.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun launcherStartsTheMainScreenWithTheBottomNavigationTabs() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)

        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()

        val menu = activity.navigationBinding.navigationView.menu
        assertEquals(
            listOf("Home", "Search", "Wishlist", "Basket", "Account"),
            (0 until menu.size()).map { menu.getItem(it).title.toString() },
        )
        assertEquals(R.id.bottom_bar_home, activity.navigationBinding.navigationView.selectedItemId)
        assertEquals(R.id.home_tab_root, activity.navController!!.currentDestination!!.id)
    }
}
