package app.di.definitions;

import de.galronia.app.account.model.AccountUiEvent;
import de.galronia.app.personaldata.changepassword.model.ChangeUserPasswordUiEvent;
import de.galronia.app.personaldata.model.PersonalDataUiEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.voucher.event.VoucherAction;

/**
 * Click action that sends one fixed event to onEvent. Variants 0 to 2 pick NavigateBack,
 * SubmitPasswordChange and the voucher dialog Open; any other value sends OrderHistory.
 */
public final class PersonalDataNavigationAction implements Function0 {

    /** Selects which UI event is emitted. */
    public final int variant;

    public final Function1 onEvent;

    /**
     * The int chooses the event. onEvent must be non-null, or invoke throws NullPointerException.
     */
    public PersonalDataNavigationAction(int i, Function1 function1) {
        this.variant = i;
        this.onEvent = function1;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        Function1 function1 = this.onEvent;
        switch (i) {
            case 0:
                function1.invoke(PersonalDataUiEvent.NavigateBack.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                function1.invoke(ChangeUserPasswordUiEvent.SubmitPasswordChange.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                function1.invoke(VoucherAction.DialogAction.Open.INSTANCE);
                return Unit.INSTANCE;
            default:
                function1.invoke(AccountUiEvent.Navigation.OrderHistory.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
