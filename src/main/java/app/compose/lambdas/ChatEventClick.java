/*
 * Zero-argument click callback that, each time it is invoked, passes one fixed event object to the
 * stored onEvent function and returns Unit. The integer kind fixed at construction picks the
 * event, so one class covers events for several unrelated screens. Both fields are final, so an
 * instance always sends the same kind of event.
 */
package app.compose.lambdas;

import com.ixbefen.chat.corelib.ui.box.model.ChatExposedEvent;

import de.galronia.app.account.model.AccountUiEvent;
import de.galronia.app.debug.trackingrange.TrackingEvent2;
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileEvent;
import de.galronia.app.zenvivel.feed.post.model.PostsUiEvent;
import de.galronia.app.zenvivel.player.model.StreamShowPlayerUiEvent;
import de.galronia.app.wishlist.model.WishListUiEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ChatEventClick implements Function0 {

    // Selects which event is sent to onEvent
    public final int kind;

    /**
     * Receives the chosen event; its return value is discarded and Unit is returned instead.
     */
    public final Function1 onEvent;

    public ChatEventClick(int kind, Function1 onEvent) {
        this.kind = kind;
        this.onEvent = onEvent;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0 to 5 map to specific events; any other value, such as 6 or -1, falls to the
        // default branch.
        switch (this.kind) {
            case 0:
                this.onEvent.invoke(TrackingEvent2.SwitchState.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                this.onEvent.invoke(WishListUiEvent.SearchToolbarMenuItemClick.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                this.onEvent.invoke(CreatorProfileEvent.NotificationsCancelClicked.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                this.onEvent.invoke(ChatExposedEvent.ChatBox.Voucher.DetailsClicked.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                // Unlike the other branches, this one builds a new event object on each click
                // rather than reading a static instance.
                this.onEvent.invoke(new AccountUiEvent.Navigation.TvSchedule());
                return Unit.INSTANCE;
            case 5:
                this.onEvent.invoke(PostsUiEvent.OnRetryClicked.INSTANCE);
                return Unit.INSTANCE;
            default:
                this.onEvent.invoke(StreamShowPlayerUiEvent.ProductDrawerButtonClicked.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
