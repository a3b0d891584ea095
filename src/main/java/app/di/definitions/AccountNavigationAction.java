/*
 * Emits one fixed navigation or player event into a stored callback when invoked with no
 * arguments, so one class can back several click handlers through an integer choice and a
 * Function1 sink. Variant 0 requests the change-email screen, 1 app rating and 2 invoice history,
 * and every other value falls through to the reaction-box-disposed player event.
 */
package app.di.definitions;

import de.galronia.app.account.model.AccountUiEvent;
import de.galronia.app.personaldata.model.PersonalDataUiEvent;
import de.galronia.app.zenvivel.player.model.StreamShowPlayerUiEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AccountNavigationAction implements Function0 {

    /** Selects which UI event is emitted. */
    public final int variant;

    /**
     * Event sink that receives exactly one singleton event per invoke call; its return value is
     * discarded and invoke always returns Unit.
     */
    public final Function1 onEvent;

    public AccountNavigationAction(int variant, Function1 onEvent) {
        this.variant = variant;
        this.onEvent = onEvent;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.onEvent.invoke(PersonalDataUiEvent.NavigateToChangeEmail.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                this.onEvent.invoke(AccountUiEvent.Navigation.AppRating.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                this.onEvent.invoke(AccountUiEvent.Navigation.InvoiceHistory.INSTANCE);
                return Unit.INSTANCE;
            default:
                this.onEvent.invoke(StreamShowPlayerUiEvent.ReactionBoxDisposed.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
