/*
 * Bundles no-argument click handlers into one Function0. invoke switches on kind, casts target and
 * payload to the types that branch expects, and then either hands an event or value to a callback
 * or acts directly on a player or keyboard. Kind and both objects are fixed at construction, so an
 * instance runs the same branch on every call. Every branch except kind 3 returns Unit.INSTANCE.
 */
package app.compose.lambdas4;

import androidx.media3.exoplayer.ExoPlayer;

import media.VideoPlayer;

import de.galronia.app.account.help.model.HelpUiEvent;
import de.galronia.app.account.help.model.HelpUiModel;
import de.galronia.app.product.detail.fragment.ProductDetailFragment;
import de.galronia.app.product.detail.model.ProductDetailUiModel;
import de.galronia.app.search.suggestion.model.SearchHistoryItemUiModel;
import de.galronia.app.search.suggestion.model.SearchSuggestionExposedUiEvent;
import de.galronia.app.search.suggestion.model.SearchSuggestionItemUiModel;
import de.galronia.app.zenvivel.common.model.ExoPlayerState;
import de.galronia.app.zenvivel.feed.post.model.PostInfo;
import de.galronia.app.zenvivel.feed.post.model.PostsUiEvent;

import input.KeyboardController;

import snapshot.MutableBooleanState;
import androidx.compose.runtime.MutableState;
import snapshot.VolumeController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClickActionLambda implements Function0 {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Callers must match kind to the object types; for example, kind 6 needs a Function1 target
     * and a PostInfo payload. Any kind above 6, or below 0, falls to the help branch.
     */
    public ClickActionLambda(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.target = obj;
        this.payload = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit;
        switch (this.kind) {
            case 0:
                Function1 function1 = (Function1) this.target;
                SearchHistoryItemUiModel searchHistoryItemUiModel = (SearchHistoryItemUiModel) this.payload;
                // The history item is wrapped in a SearchHistoryItemClicked event rather than
                // passed bare. Kind 1, by contrast, passes the product model itself.
                function1.invoke(new SearchSuggestionExposedUiEvent.SearchHistory.SearchHistoryItemClicked(searchHistoryItemUiModel));
                unit = Unit.INSTANCE;
                return unit;
            case 1:
                ((Function1) this.target).invoke((SearchSuggestionItemUiModel.Navigation.Product) this.payload);
                unit = Unit.INSTANCE;
                return unit;
            case 2:
                ((Function1) this.target).invoke(((ProductDetailUiModel.DimensionSelection.Standard) this.payload).dimensionType);
                unit = Unit.INSTANCE;
                return unit;
            case 3:
                // This is the only branch that returns the callee's result instead of
                // Unit.INSTANCE.
                return ProductDetailFragment.handleCallback((ProductDetailFragment) this.target, (String) this.payload);
            case 4:
                ExoPlayerState exoPlayerState = (ExoPlayerState) this.target;
                ExoPlayer videoPlayer = (ExoPlayer) this.payload;
                MutableState<Boolean> mutableBooleanState = exoPlayerState.isEnded;
                // The same FALSE instance is written to isEnded and then isBuffering, and both
                // writes happen before seekTo is called.
                Boolean bool = Boolean.FALSE;
                ((MutableBooleanState) mutableBooleanState).setValue(bool);
                ((MutableBooleanState) exoPlayerState.isBuffering).setValue(bool);
                // The seek position is the playbackState controller's currentValue, narrowed with
                // a (long) cast.
                videoPlayer.seekTo((long) ((VolumeController) exoPlayerState.playbackState).currentValue());
                unit = Unit.INSTANCE;
                return unit;
            case 5:
                KeyboardController controller = (KeyboardController) this.target;
                Function0 function0 = (Function0) this.payload;
                // A null controller only skips the hide; function0 still runs, so the payload
                // itself must be non-null.
                if (controller != null) {
                    controller.hide();
                }
                function0.invoke();
                unit = Unit.INSTANCE;
                return unit;
            case 6:
                Function1 function12 = (Function1) this.target;
                PostInfo postInfo = (PostInfo) this.payload;
                function12.invoke(new PostsUiEvent.CreatorProfileClicked(postInfo.creatorId, postInfo.postId));
                unit = Unit.INSTANCE;
                return unit;
            // Any kind not listed above lands here, and the target must be a Function1 and the
            // payload a HelpUiModel; its phoneNumber is wrapped in a CallCustomerService event.
            default:
                Function1 function13 = (Function1) this.target;
                HelpUiModel helpUiModel = (HelpUiModel) this.payload;
                function13.invoke(new HelpUiEvent.CallCustomerService(helpUiModel.phoneNumber));
                unit = Unit.INSTANCE;
                return unit;
        }
    }
}
