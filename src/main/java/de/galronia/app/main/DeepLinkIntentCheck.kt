package de.galronia.app.main

import android.content.Intent

class DeepLinkIntentCheck(
    private val activity: MainActivity
) {
    // Deep links are only handled while the activity was not relaunched from the recent apps list.
    operator fun invoke(deepLink: String): Boolean {
        activity.viewModel
        val intent = activity.intent
        // A null intent counts as not relaunched, so the deep link is handled.
        return !(intent != null && intent.flags.and(0x00100000) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)
    }

}
