/*
 * Runs one of two click handlers that share a Function1 event sink. Kind 0 sends a
 * navigate-to-target event built from a promotion bar's title and destination, then calls the
 * stored Function0. Any other kind sends a like event for a post.
 */
package app.dynamiccontent.compose;

import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent;
import de.galronia.app.dynamiccontent.model.DynamicContentUiModel;
import de.galronia.app.zenvivel.feed.post.model.PostInfo;
import de.galronia.app.zenvivel.feed.post.model.PostLikesUiState;
import de.galronia.app.zenvivel.feed.post.model.PostsUiEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PromotionOrLikeAction implements Function0 {
    // Selects between the promotion bar and the post like action.
    public final int kind;
    public final Function1 onEvent;
    public final Object item;
    public final Object likes;

    /**
     * What item and likes hold depends on kind: a PromotionBar and a Function0 for 0, and a
     * PostInfo and a PostLikesUiState for any other value.
     */
    public PromotionOrLikeAction(Function1 onEvent, Object item, Object likes, int kind) {
        super();
        this.kind = kind;
        this.onEvent = onEvent;
        this.item = item;
        this.likes = likes;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0 -> {
                DynamicContentUiModel.PromotionBar promotionBar = (DynamicContentUiModel.PromotionBar)item;
                Function0 onClick = (Function0)likes;
                onEvent.invoke(
                        new DynamicContentUiEvent.PromotionBar.OnNavigateToTargetClick(
                                promotionBar.title,
                                promotionBar.destination
                        )
                );
                // onClick runs only after the event has been delivered, so the event sink sees the
                // navigation before the follow-up action.
                onClick.invoke();
                return Unit.INSTANCE;
            }
            default -> {
                PostInfo postInfo = (PostInfo)item;
                PostLikesUiState postLikesUiState = (PostLikesUiState)likes;
                // The like state is cast to PostLikesUiState.Complete to read isLiked, so any
                // other subtype throws ClassCastException here. The event carries isLiked exactly
                // as read.
                onEvent.invoke(
                        new PostsUiEvent.OnLikeClicked(
                                postInfo.postId,
                                ((PostLikesUiState.Complete)postLikesUiState).isLiked
                        )
                );
                return Unit.INSTANCE;
            }
        }
    }
}
