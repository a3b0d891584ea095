/*
 * Starts Koin with rateAppModule and a SharedPreferences named "app_preferences", backed by the
 * application's "app" preferences. It then shows RateAppDialog in a set-up AppCompatActivity,
 * clicks the dialog's primary button and checks that "prefDidRateApp" was stored as true.
 */
package de.galronia.app.rating

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import de.galronia.app.KoinStoppedTest
import de.galronia.app.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

class RateAppDialogTest : KoinStoppedTest() {

    @Test
    fun dialogFromKoinRecordsTheRatingWhenTheUserDeclines() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app", Context.MODE_PRIVATE)
        startKoin {
            modules(module { single<SharedPreferences>(named("app_preferences")) { prefs } }, rateAppModule)
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = RateAppDialog()
        dialog.show(activity.supportFragmentManager, "rate")
        // executePendingTransactions makes show() take effect at once so the dialog's view exists,
        // and idling the main looper runs anything posted in the meantime.
        activity.supportFragmentManager.executePendingTransactions()
        ShadowLooper.idleMainLooper()

        dialog.requireView().findViewById<android.view.View>(R.id.button_dialog_primary).performClick()

        // false is the default for a key that was never written, so only a stored true passes.
        assertTrue(prefs.getBoolean("prefDidRateApp", false))
    }
}
