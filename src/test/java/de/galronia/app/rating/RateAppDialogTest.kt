package de.galronia.app.rating

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import de.galronia.app.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RateAppDialogTest {

    @After fun tearDown() { stopKoin() }

    @Test
    fun dialogFromKoinRecordsTheRatingWhenTheUserDeclines() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app", Context.MODE_PRIVATE)
        startKoin {
            modules(module { single<SharedPreferences>(named("app_preferences")) { prefs } }, rateAppModule)
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = RateAppDialog()
        dialog.show(activity.supportFragmentManager, "rate")
        activity.supportFragmentManager.executePendingTransactions()
        ShadowLooper.idleMainLooper()

        dialog.requireView().findViewById<android.view.View>(R.id.button_dialog_primary).performClick()

        assertTrue(prefs.getBoolean("prefDidRateApp", false))
    }
}
