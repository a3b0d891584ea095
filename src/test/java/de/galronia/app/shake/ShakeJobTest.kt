package de.galronia.app.shake

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.navigation.fragment.NavHostFragment
import app.operation.OperationResult
import com.google.android.material.tabs.TabLayout
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.finishLoggedIn
import de.galronia.app.account.startLoggedIn
import de.galronia.app.domain.onair.GetOnAirProductByTvChannelUseCase
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/**
 * A shake of the phone opens the shake screen over the current tab: the main channel's on-air
 * product page; a picked channel shows its on-air product, a channel without one the error page.
 */
class ShakeJobTest : StandInAppTest() {

    @Test
    fun shakeShowsThePickedChannelsOnAirProductOrTheErrorPage() {
        val controller = startLoggedIn("anna@example.org", "secret1")
        val activity = controller.get()
        // The phone's accelerometer; MainActivity registers the shake detector with it while resumed.
        val sensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensorManager).addSensor(accelerometer)
        controller.pause().resume()
        fun onAir(channel: TvChannel) = ProductDetailNavArgs.Shake(runBlocking {
            (GlobalContext.get().get<GetOnAirProductByTvChannelUseCase>().execute(channel) as OperationResult.Success).data
        }, channel)
        // each page shows the product on air before the app fetched it or after (a slot may end in between)
        val main = onAir(TvChannel.HSE24)
        val extra = onAir(TvChannel.HSE24EXTRA)
        // One reading of 30 m/s² on z after rest: a change above the shake threshold.
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(0f, 0f, 30f)).setTimestamp(10_000L).build(),
        )
        val container = Screen.awaitValue {
            (activity.navHost!!.childFragmentManager.primaryNavigationFragment as? ShakeContainerFragment)?.takeIf { it.view != null }
        }
        val pages = container.childFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment

        fun shownProduct(): ProductDetailNavArgs? = (pages.childFragmentManager.fragments.lastOrNull() as? ProductDetailFragment)
            ?.requireArguments()?.getParcelable("productDetailNavArgs")

        // The main channel first, then the channel picked in the tabs.
        Screen.awaitEither(main, { onAir(TvChannel.HSE24) }) { it == shownProduct() }
        val tabs = container.requireView().findViewById<TabLayout>(R.id.tab_layout)
        tabs.selectTab(tabs.getTabAt(0))
        Screen.awaitEither(extra, { onAir(TvChannel.HSE24EXTRA) }) { it == shownProduct() }

        // The stand-in airs nothing on the trend channel: the error page.
        tabs.selectTab(tabs.getTabAt(2))
        Screen.await { pages.childFragmentManager.fragments.lastOrNull() is ShakeErrorFragment }
        assertEquals(R.id.shakeErrorFragment, pages.navController.currentDestination!!.id)
        controller.finishLoggedIn()
    }
}
