/*
 * Shows each basket information dialog in a bare AppCompatActivity, clicks its close button and
 * checks that the dialog is gone. showAndClose does the shared steps. Each test hands it a lambda
 * that finds the button through the dialog's binding, and that lambda only runs after the dialog
 * has been added.
 */
package de.galronia.app.basket

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import de.galronia.app.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BasketInformationDialogsTest {

    /**
     * closeButton is called after the dialog is shown, because the lambdas read the dialog's
     * binding, which they treat as nullable. A null button fails assertNotNull before the click.
     */
    private fun showAndClose(dialog: DialogFragment, closeButton: () -> MaterialButton?) {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        dialog.show(activity.supportFragmentManager, "info")
        // show commits asynchronously. Executing pending transactions and idling the main looper
        // ensure the dialog is added before isAdded is checked.
        activity.supportFragmentManager.executePendingTransactions()
        ShadowLooper.idleMainLooper()
        assertTrue(dialog.isAdded)
        val button = closeButton()
        assertNotNull(button)
        button!!.performClick()
        // The same flush runs after the click, so the dismissal has been applied when isAdded is
        // checked again.
        activity.supportFragmentManager.executePendingTransactions()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isAdded)
    }

    @Test
    fun weeeTakeBackExplanationShowsAndItsButtonDismissesIt() {
        val dialog = WeeeTakeBackExplanationDialogFragment()
        showAndClose(dialog) { dialog.binding?.button }
    }

    @Test
    fun freeShippingOnFirstOrderDialogShowsItsStepsAndCloses() {
        val dialog = FreeShippingOnFirstOrderDialogFragment()
        showAndClose(dialog) {
            // Also checks that the third step's text view exists before the close button is
            // returned.
            assertNotNull(dialog.requireView().findViewById(R.id.text_free_shipping_step_three))
            dialog.binding?.closeButton
        }
    }
}
