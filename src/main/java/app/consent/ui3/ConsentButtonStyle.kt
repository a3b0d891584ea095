package app.consent.ui3

import com.usercentrics.sdk.ui.components.UCButtonSettings
import com.usercentrics.sdk.ui.components.UCButtonType

/**
 * Button rows, texts and state of a consent screen.
 */
interface ConsentButtonStyle {
    /**
     * Title and label may be null; getButtonRows returns one inner list for each row of buttons.
     */
    fun getTitle(): String?
    fun getButtonRows(): List<List<UCButtonSettings>>
    fun isEnabled(): Boolean
    fun getLabel(): String?
    fun setButtonType(value: UCButtonType)
    fun setVisible(isVisible: Boolean)
}
