/*
 * Click handler that sends one fixed UI event, chosen by mode, to the captured onEvent and returns
 * Unit. Most events are shared singleton instances, and the event for mode 3 is created anew on
 * each call.
 */
package app.compose.lambda2;

import de.galronia.app.account.help.model.HelpUiEvent;
import de.galronia.app.account.model.AccountUiEvent;
import de.galronia.app.addresssuggestion.model.AddressSuggestionScreenEvent;
import de.galronia.app.search.filter.model.FiltersScreenUiEvent;
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileEvent;
import de.galronia.app.zenvivel.feed.post.model.PostsUiEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Sends a fixed UI event, selected by {@code mode}, to the captured event handler. */
public final class NavigationEventLambda implements Function0 {
	/**
	 * 0 confirms the address selection, 1 continues from creator notifications, 2 opens
	 * registration, 3 live TV, 4 goes back from posts and 5 opens help privacy. Any other value
	 * applies filters.
	 */
	public final int mode;
	public final Function1 onEvent;

	public NavigationEventLambda(int mode, Function1 onEvent) {
		this.mode = mode;
		this.onEvent = onEvent;
	}

	@Override
	public final Object invoke() {
		switch (this.mode) {
			case 0:
				this.onEvent.invoke(AddressSuggestionScreenEvent.AddressSelectionConfirmed.INSTANCE);
				return Unit.INSTANCE;
			case 1:
				this.onEvent.invoke(CreatorProfileEvent.NotificationsContinueClicked.INSTANCE);
				return Unit.INSTANCE;
			case 2:
				this.onEvent.invoke(AccountUiEvent.Navigation.Register.INSTANCE);
				return Unit.INSTANCE;
			case 3:
				// Unlike the other branches, this one creates a new LiveTv event on every
				// invocation rather than reusing an INSTANCE.
				this.onEvent.invoke(new AccountUiEvent.Navigation.LiveTv());
				return Unit.INSTANCE;
			case 4:
				this.onEvent.invoke(PostsUiEvent.OnNavigateBack.INSTANCE);
				return Unit.INSTANCE;
			case 5:
				this.onEvent.invoke(HelpUiEvent.Navigation.Privacy.INSTANCE);
				return Unit.INSTANCE;
			default:
				// The default is also reached by negative values or values above 6, so an
				// unexpected mode still sends ApplyClicked.
				this.onEvent.invoke(FiltersScreenUiEvent.ApplyClicked.INSTANCE);
				return Unit.INSTANCE;
		}
	}
}
