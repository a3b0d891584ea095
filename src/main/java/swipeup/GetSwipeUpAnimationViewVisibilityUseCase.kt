package swipeup

import android.content.SharedPreferences

/**
 * Whether the teaser's swipe-up hint has been seen (kept in the app's preferences, false until then).
 */
class GetSwipeUpAnimationViewVisibilityUseCase(private val preferences: SharedPreferences) {
    operator fun invoke(): Boolean = preferences.getBoolean(SWIPE_UP_ANIMATION_VIEW_VISIBLE_KEY, false)
}

internal const val SWIPE_UP_ANIMATION_VIEW_VISIBLE_KEY = "is_swipe_up_animation_view_visible"
