/*
 * Implemented by fragments that show a toolbar; by default they give no subtitle or title and
 * allow a back button.
 */
package ui

import androidx.appcompat.widget.Toolbar

interface ToolbarProvider {
    fun getToolbar(): Toolbar?

    fun getSubtitle(): String? {
        return null
    }

    fun getTitleResId(): Int? {
        return null
    }

    fun showBackButton(): Boolean {
        return true
    }
}
