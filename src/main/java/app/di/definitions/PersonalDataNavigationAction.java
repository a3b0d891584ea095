/*
 * Emits one fixed event into a stored callback when invoked, so the same class can back several
 * click handlers. Variant 0 sends personal-data NavigateBack, which is the handler
 * PersonalDataComposable builds for its back button. Variant 1 submits a password change, 2 opens
 * the voucher dialog, and any other value requests order history.
 */
package app.di.definitions;

import de.galronia.app.account.model.AccountUiEvent;
import de.galronia.app.personaldata.changepassword.model.ChangeUserPasswordUiEvent;
import de.galronia.app.personaldata.model.PersonalDataUiEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.voucher.event.VoucherAction;

public final class PersonalDataNavigationAction implements Function0 {

    /** Selects which UI event is emitted. */
    public final int variant;

    /**
     * Receives exactly one singleton event per call; its result is ignored, and invoke always
     * returns Unit.
     */
    public final Function1 onEvent;

    public PersonalDataNavigationAction(int variant, Function1 onEvent) {
        this.variant = variant;
        this.onEvent = onEvent;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.onEvent.invoke(PersonalDataUiEvent.NavigateBack.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                this.onEvent.invoke(ChangeUserPasswordUiEvent.SubmitPasswordChange.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                this.onEvent.invoke(VoucherAction.DialogAction.Open.INSTANCE);
                return Unit.INSTANCE;
            default:
                this.onEvent.invoke(AccountUiEvent.Navigation.OrderHistory.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
