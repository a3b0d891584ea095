/*
 * Zero-argument click callback that sends one fixed event to onEvent and returns Unit. The kind
 * set at construction chooses the event, which comes from the tracking debug, email change, posts
 * permission sheet, account navigation or search filter events. Kind and handler are final, so
 * each instance always produces the same kind of event.
 */
package app.compose.lambdas;

import de.galronia.app.account.model.AccountUiEvent;
import de.galronia.app.debug.trackingrange.TrackingEvent2;
import de.galronia.app.personaldata.changeemail.model.ChangeUserEmailUiEvent;
import de.galronia.app.search.filter.model.FiltersScreenUiEvent;
import de.galronia.app.zenvivel.feed.post.PostsFragment;
import de.galronia.app.zenvivel.feed.post.model.PostsUiEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NavigationEventClick implements Function0 {

    // Selects which event is sent to onEvent
    public final int kind;

    public final Function1 onEvent;

    public NavigationEventClick(int kind, Function1 onEvent) {
        this.kind = kind;
        this.onEvent = onEvent;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        Function1 onEvent = this.onEvent;
        // Kinds 0 to 4 have their own events; any other value falls to the default and sends the
        // filters cancel event.
        switch (kind) {
            case 0:
                onEvent.invoke(TrackingEvent2.SwitchState.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                onEvent.invoke(ChangeUserEmailUiEvent.NavigateBack.instance);
                return Unit.INSTANCE;
            case 2:
                int permissionState = PostsFragment.permissionState;
                onEvent.invoke(PostsUiEvent.NotificationPermissionBottomSheet.OnCancelClicked.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                onEvent.invoke(AccountUiEvent.Navigation.Login.instance);
                return Unit.INSTANCE;
            case 4:
                // A new Categories event is built on each call, whereas the other branches read
                // their event from a static field.
                onEvent.invoke(new AccountUiEvent.Navigation.Categories());
                return Unit.INSTANCE;
            default:
                onEvent.invoke(FiltersScreenUiEvent.CancelClicked.cancelClicked);
                return Unit.INSTANCE;
        }
    }
}
