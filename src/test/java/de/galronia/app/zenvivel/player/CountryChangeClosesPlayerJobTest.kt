/*
 * Opens a live show player, then starts the main screen and waits for its country selection dialog
 * to show "Österreich" in the list's second row. Tapping that row must make the already open
 * player finish. Both activities run at once under Robolectric, each driven by its own controller.
 */
package de.galronia.app.zenvivel.player

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.countryselection.CountrySelectionFragment
import de.galronia.app.domain.zenvivel.common.model.StreamType
import de.galronia.app.main.MainActivity
import de.galronia.app.zenvivel.player.activity.LiveShowPlayerActivity
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** A country picked in the main screen while a show player is open (picture in picture) closes the player. */
class CountryChangeClosesPlayerJobTest : StreamPagePlayerTest() {
    @Test
    fun aCountryPickedWhileAPlayerIsOpenClosesIt() {
        Screen.animationsOff()
        val show = StreamShowNavigationParameter("show-live-1", "", "Lena", StreamType.LIVE)
        val player = Robolectric.buildActivity(LiveShowPlayerActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LiveShowPlayerActivity::class.java).putExtra("show_information_extra", show)).setup()
        // The player is checked as running first, so a later finish can come only from the country
        // pick.
        assertFalse(player.get().isFinishing)

        // A new install asks for the country over Home
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val row = Screen.awaitValue {
            val dialog = main.get().navHost!!.childFragmentManager.fragments.filterIsInstance<CountrySelectionFragment>().firstOrNull()
            val list = dialog?.view?.findViewById<RecyclerView>(R.id.list_view)
            // Yields null until the list holds more than one row and row 1's label reads
            // "Österreich"; only then does the row come back for the tap.
            list?.takeIf { it.childCount > 1 }?.getChildAt(1)?.takeIf { it.findViewById<TextView>(R.id.country_option_label).text.toString() == "Österreich" }
        }
        row.performClick()
        Screen.await { player.get().isFinishing }
        assertTrue(player.get().isFinishing)
        main.pause().stop().destroy()
    }
}
