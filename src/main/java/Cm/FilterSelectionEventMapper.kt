/*
 * Turns an untyped callback value into an event chosen by the integer type and hands it to
 * onEvent. FiltersNavGraph builds it with type 0, which only casts the value to
 * FilterSelectionUiEvent and forwards it. Types 1 to 3 wrap a String or IntRange, and the rest
 * send a fixed settings event.
 */
package Cm

import de.galronia.app.account.notificationsettings.model.NotificationSettingsUiEvent
import de.galronia.app.personaldata.changepassword.model.ChangeUserPasswordUiEvent
import de.galronia.app.product.addtobasketrecommendation.model.AddToBasketRecommendationsDialogUiEvent
import de.galronia.app.search.filter.selection.model.FilterSelectionUiEvent
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileEvent

// type selects which screen's event the value is forwarded as
class FilterSelectionEventMapper(
    val type: Int,
    val onEvent: (Any) -> Unit
) : (Any) -> Unit {
    /**
     * A value of the wrong class for the chosen branch throws ClassCastException before onEvent
     * runs; any type outside 0 to 3, negatives included, takes the else branch.
     */
    override fun invoke(value: Any) = when (type) {
        0 -> onEvent(value as FilterSelectionUiEvent)
        1 -> onEvent(ChangeUserPasswordUiEvent.ChangeNewPassword(value as String))
        2 -> onEvent(AddToBasketRecommendationsDialogUiEvent.VisibleItemsChanged(value as IntRange))
        3 -> onEvent(CreatorProfileEvent.VisibleRecentShowsChanged(value as IntRange))
        else -> {
            // The cast is the only check on the Boolean; true and false send the same event.
            value as Boolean
            onEvent(NotificationSettingsUiEvent.OpenApplicationSettings)
        }
    }
}
