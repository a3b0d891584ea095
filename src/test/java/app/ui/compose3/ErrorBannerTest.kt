/*
 * Renders the error banner in a Robolectric activity and reads its visible text, checking that the
 * retry label shows only when a click callback is passed.
 */
package app.ui.compose3

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import de.galronia.app.Screen
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ErrorBannerTest {
    private fun textsOf(onClick: (() -> Unit)?): List<String> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ErrorBanner(errorMessage = "Could not load", onClick = onClick) }
        // Compose lays out on the main looper; idling it runs the pending frames so the text is in
        // the view tree before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        return Screen.visibleText(activity.window.decorView)
    }

    @Test
    fun retryButtonShowsOnlyWithACallback() {
        val withRetry = textsOf {}
        assertTrue(withRetry.contains("Could not load"))
        assertTrue(withRetry.contains("Retry"))
        // A null callback is the case where no retry label may appear.
        assertFalse(textsOf(null).contains("Retry"))
    }
}
