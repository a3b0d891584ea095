/*
 * Three independent browse checks. The first shows a dialog fragment on a bare activity and
 * dismisses it with its button. The second covers the savings badge mapper's rounding and its null
 * for zero. The third covers how CreatorIdentifier classifies a raw string. Each test builds its
 * own objects, so they share no state.
 */
package de.galronia.app.browse

import androidx.appcompat.app.AppCompatActivity
import app.product.badge.SavingsPercentMapper
import de.galronia.app.R
import de.galronia.app.livemessage.LiveMessageSuccessDialogFragment
import de.galronia.app.zenvivel.creatorprofile.model.CreatorIdentifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BrowseJobsTest {

    /** The success dialog after a live message closes with its only button. */
    @Test
    fun liveMessageSuccessDialogClosesWithItsButton() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The dialog's Material-styled layout needs a MaterialComponents theme to inflate against.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight)
        val dialog = LiveMessageSuccessDialogFragment()
        dialog.show(activity.supportFragmentManager, "success")
        // Running pending transactions and then idling the main looper lets the show finish before
        // isAdded is checked. The same pair after the click waits for the dismissal.
        activity.supportFragmentManager.executePendingTransactions()
        ShadowLooper.idleMainLooper()
        assertTrue(dialog.isAdded)

        dialog.requireView().findViewById<android.view.View>(R.id.actionButton).performClick()
        activity.supportFragmentManager.executePendingTransactions()
        ShadowLooper.idleMainLooper()

        assertFalse(dialog.isAdded)
    }

    /** Product tiles: the savings badge rounds the percentage and refuses non-positive values. */
    @Test
    fun savingsBadgeRoundsAndRejectsNonPositiveValues() = runBlocking {
        val mapper = SavingsPercentMapper(Dispatchers.Unconfined)
        // 24.6 rounds to 25 and is shown negated with a percent sign.
        assertEquals("-25%", mapper.map(24.6))
        // mapOrNull gives null for zero instead of a badge text.
        assertEquals(null, mapper.mapOrNull(0.0))
    }

    /** Creator suggestions: only a lowercase UUID is a creator id, anything else is a handle. */
    @Test
    fun creatorIdentifierFromRawValue() {
        // A lowercase UUID string becomes Id. Anything else, such as the at-sign string below,
        // becomes Handle and keeps its raw value unchanged.
        val id = CreatorIdentifier.fromRawValue("3f2b8c1e-9a4d-4e6f-8b2a-1c3d5e7f9a0b")
        assertTrue(id is CreatorIdentifier.Id)
        val handle = CreatorIdentifier.fromRawValue("@anna")
        assertTrue(handle is CreatorIdentifier.Handle)
        assertEquals("@anna", handle.value)
    }
}
