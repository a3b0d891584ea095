package app.uc.theme

/**
 * Contains different toggle (switch) customization options.
 *
 * @property activeBackground The background color of an active toggle.
 * @property inactiveBackground The background color of an inactive toggle.
 * @property disabledBackground The background color of a disabled toggle.
 * @property activeIcon The icon color of an active toggle.
 * @property inactiveIcon The icon color of an inactive toggle.
 * @property disabledIcon The icon color of a disabled toggle.
 */
public data class UCToggleTheme(
    val activeBackground: Int,
    val inactiveBackground: Int,
    val disabledBackground: Int,
    val activeIcon: Int,
    val inactiveIcon: Int,
    val disabledIcon: Int,
) {
    public companion object {

        /**
         * Android state sets: a negated attribute id requires that state to be absent. Each array
         * therefore matches exactly one enabled/checked combination, whatever order they appear in
         * a ColorStateList.
         */
        internal val disabledUnchecked = intArrayOf(-android.R.attr.state_enabled, -android.R.attr.state_checked)
        internal val disabledChecked = intArrayOf(-android.R.attr.state_enabled, android.R.attr.state_checked)
        internal val enabledChecked = intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked)
        internal val enabledUnchecked = intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_checked)
    }
}
