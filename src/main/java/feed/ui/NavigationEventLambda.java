/*
 * Zero-argument lambda that sends one fixed UI event object to onEvent. Kind 0 sends the streams
 * feed NotificationCancelClicked event, and any other kind sends the invoice detail
 * NavigateUpClicked event.
 */
package feed.ui;

import de.galronia.app.account.invoice.model.InvoiceDetailUiEvent;
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NavigationEventLambda implements Function0 {
    public final int kind;
    public final Function1 onEvent;

    public NavigationEventLambda(int kind, Function1 onEvent) {
        this.kind = kind;
        this.onEvent = onEvent;
    }

    @Override
    public final Object invoke() {
        // Both cases return Unit.INSTANCE, and the value onEvent returns is ignored.
        switch (kind) {
            case 0:
                onEvent.invoke(StreamsFeedUiEvent.ClickEvent.NotificationCancelClicked.INSTANCE);
                return Unit.INSTANCE;
            default:
                onEvent.invoke(InvoiceDetailUiEvent.NavigateUpClicked.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
