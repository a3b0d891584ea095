/*
 * Turns a stored integer into one fixed UI event and passes it to the stored callback each time
 * the no-argument function is invoked, then returns Unit. The kind chosen at construction picks
 * the event: 0 sends a FilterSelectionUiEvent.SearchTermTyped built with an empty string, 1 the
 * account-deletion confirmation, 2 the voucher message click, and any other value the invoice
 * retry click.
 */
package app.compose.callbacks;

import com.ixbefen.chat.corelib.ui.box.model.ChatExposedEvent;

import de.galronia.app.account.invoice.model.InvoiceDetailUiEvent;
import de.galronia.app.personaldata.model.PersonalDataUiEvent;
import de.galronia.app.search.filter.selection.model.FilterSelectionUiEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClickEventInvoker implements Function0 {
    public final int kind;
    public final Function1 onEvent;

    public ClickEventInvoker(int kind, Function1 onEvent) {
        this.kind = kind;
        this.onEvent = onEvent;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                FilterSelectionUiEvent event = new FilterSelectionUiEvent.SearchTermTyped("");
                this.onEvent.invoke(event);
                return Unit.INSTANCE;
            case 1:
                this.onEvent.invoke(PersonalDataUiEvent.ConfirmAccountDeletion.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                ChatExposedEvent.ChatBox.Voucher.MessageClicked messageClicked =
                        ChatExposedEvent.ChatBox.Voucher.MessageClicked.INSTANCE;
                this.onEvent.invoke(messageClicked);
                return Unit.INSTANCE;
            // Every kind outside 0 to 2, negative values included, lands here, so an unexpected
            // kind still emits RetryClicked instead of failing.
            default:
                this.onEvent.invoke(InvoiceDetailUiEvent.RetryClicked.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
