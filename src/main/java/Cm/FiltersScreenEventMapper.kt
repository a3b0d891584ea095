/*
 * Converts an untyped value into an event chosen by type and forwards it to onEvent. Type 0 passes
 * a FiltersScreenUiEvent through, types 1 to 3 wrap a String, and any other type maps a Boolean to
 * the enabled or disabled notification event.
 */
package Cm

import de.galronia.app.account.notificationsettings.model.NotificationSettingsUiEvent
import de.galronia.app.personaldata.changeemail.model.ChangeUserEmailUiEvent
import de.galronia.app.personaldata.changepassword.model.ChangeUserPasswordUiEvent
import de.galronia.app.search.filter.model.FiltersScreenUiEvent
import de.galronia.app.search.suggestion.model.SearchSuggestionExposedUiEvent

// type selects which screen's event the value is forwarded as
class FiltersScreenEventMapper(
    val type: Int,
    val onEvent: (Any) -> Unit
) : (Any) -> Unit {
    /**
     * A value of the wrong class for the branch throws ClassCastException before onEvent runs.
     */
    override fun invoke(value: Any) = when (type) {
        0 -> onEvent(value as FiltersScreenUiEvent)
        1 -> onEvent(ChangeUserEmailUiEvent.ChangeEmail(value as String))
        2 -> onEvent(ChangeUserPasswordUiEvent.ChangeCurrentPassword(value as String))
        3 -> onEvent(SearchSuggestionExposedUiEvent.TextChanged(value as String))
        else -> onEvent(
            if (value as Boolean) NotificationSettingsUiEvent.Enabled else NotificationSettingsUiEvent.Disabled
        )
    }
}
