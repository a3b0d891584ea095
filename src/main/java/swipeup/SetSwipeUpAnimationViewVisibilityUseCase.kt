/*
 * Saves the teaser's swipe-up hint flag in preferences, under the same key
 * GetSwipeUpAnimationViewVisibilityUseCase reads.
 */
package swipeup

import android.content.SharedPreferences

class SetSwipeUpAnimationViewVisibilityUseCase(private val preferences: SharedPreferences) {
    operator fun invoke(visible: Boolean) {
        preferences.edit().putBoolean(SWIPE_UP_ANIMATION_VIEW_VISIBLE_KEY, visible).apply()
    }
}
