/*
 * Tap handler that turns its captured item into a call on the captured onEvent according to mode.
 * It passes the item as is, delegates to another lambda, or builds a new UI event from the item's
 * ids.
 */
package app.compose.lambda2;

import de.galronia.app.common.model.address.ValidatedAddressUiModel;
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState;
import de.galronia.app.zenvivel.common.model.StreamingShowUiModel;
import de.galronia.app.zenvivel.feed.post.model.PostInfo;
import de.galronia.app.zenvivel.feed.post.model.PostsUiEvent;
import de.galronia.app.zenvivel.player.model.StreamShowPlayerUiEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemTapLambda implements Function0 {
	public final int mode;
	public final Function1 onEvent;
	public final Object item;

	public ItemTapLambda(int mode, Object item, Function1 onEvent) {
		this.mode = mode;
		this.onEvent = onEvent;
		this.item = item;
	}

	@Override
	public final Object invoke() {
		switch (this.mode) {
			case 0:
				// Mode 0 sends the validated address unchanged.
				ValidatedAddressUiModel validatedAddressUiModel = (ValidatedAddressUiModel) this.item;
				this.onEvent.invoke(validatedAddressUiModel);
				return Unit.INSTANCE;
			case 1:
				DynamicContentElementUiState.Banner.Video video = (DynamicContentElementUiState.Banner.Video) this.item;
				// A video banner is not handled here. A new ActionLambda with mode 4 is built from
				// the same onEvent and video, then invoked at once.
				new ActionLambda(4, this.onEvent, video).invoke();
				return Unit.INSTANCE;
			case 2:
				PostInfo postInfo = (PostInfo) this.item;
				// Both the creator id and the post id are read from the post at tap time and
				// placed in a new CreatorProfileClicked event.
				this.onEvent.invoke(new PostsUiEvent.CreatorProfileClicked(postInfo.creatorId, postInfo.postId));
				return Unit.INSTANCE;
			default:
				StreamingShowUiModel.Profile profile = (StreamingShowUiModel.Profile) this.item;
				// The default covers mode 3 and any other value, so the item must be a
				// StreamingShowUiModel.Profile. Only its id is sent.
				this.onEvent.invoke(new StreamShowPlayerUiEvent.ProfileClicked(profile.id));
				return Unit.INSTANCE;
		}
	}
}
