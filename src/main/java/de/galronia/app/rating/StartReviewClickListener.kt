/*
 * Click handler that builds a ReviewManager from the dialog's application context, falling back to
 * the activity itself when that is null, and asks the dialog's view model to start the in-app
 * review flow with the hosting activity.
 */
package de.galronia.app.rating

import android.content.Context
import android.view.View
import com.google.android.play.core.review.ReviewManagerFactory

class StartReviewClickListener(
    private val dialog: RateAppDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val context: Context = dialog.requireActivity()
        val applicationContext = context.applicationContext ?: context
        val reviewManager = ReviewManagerFactory.create(applicationContext)
        dialog.viewModel.startInAppReviewFlow(
            reviewManager = reviewManager,
            activity = dialog.requireActivity()
        )
    }
}
