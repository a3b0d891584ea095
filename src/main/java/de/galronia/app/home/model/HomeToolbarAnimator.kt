/*
 * Default methods that play the toolbar's welcome sequence: after a one-second wait the title text
 * slides to its resting position and later fades in, while the avatar slides up and fades out. The
 * helpers return an offset read from a dimension resource and a translation animator that callers
 * can configure further.
 */
package de.galronia.app.home.model

import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import app.ui.binding.TabsBinding
import com.google.android.material.textview.MaterialTextView
import de.galronia.app.R
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

interface HomeToolbarAnimator {

    suspend fun animateWelcomeMessage(
        binding: TabsBinding
    ) {
        val welcomeText = binding.titleText
        // A title already at zero translation is treated as shown, so the whole sequence is
        // skipped.
        if (welcomeText.translationY == 0f) return
        delay(ONE_SECOND_MILLIS)
        welcomeText.animate()
            .translationY(0f)
            .setDuration(750)
            .start()
        val avatarImage = binding.avatarImage
        avatarImage.animate()
            .alpha(0f)
            .translationY(-240f)
            .setDuration(750)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction(HomeToolbarHideRunnable(avatarImage))
            .start()
        // This quarter-second suspend plus the 250 ms start delay below starts the fade-in about
        // 500 ms after the slide begins.
        delay(250)
        welcomeText.animate()
            .alpha(1f)
            .setStartDelay(250)
            .withStartAction(HomeToolbarShowRunnable(welcomeText))
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(1250)
            .start()
    }

    fun getToolbarOffset(view: MaterialTextView): Float =
        view.context.resources.getDimensionPixelSize(
            R.dimen.inactive_text_view_top_margin
        ).toFloat()

    fun animateTranslationY(view: View, translationY: Float): ViewPropertyAnimator =
        view.animate()
            .translationY(translationY)

    companion object {
        val ONE_SECOND_MILLIS: Long = TimeUnit.SECONDS.toMillis(1)
    }

}
