/*
 * Wraps one of five composable calls in a Function2 so it can be handed to Compose as content,
 * with the first argument cast to the Composer. The kind picks the target: 0 the filter action
 * button, 1 a lazy list, 2 the creator slider, 3 an error view for posts, and any other value a
 * followable upcoming preview. All branches share the stored modifier, while callback and model
 * are cast per branch, so the types given at construction must match the kind. Only the lazy list
 * branch reads the second argument and can skip composition.
 */
package app.compose.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.feed.upcoming.UpcomingPreviewContent;
import app.geometry.ChangedFlags;
import app.zenvivel.feed.CreatorSliderKt;

import de.galronia.app.zenvivel.common.model.FeedShowUiModel;
import de.galronia.app.zenvivel.creatorslider.model.CreatorSliderUiModel;
import de.galronia.app.zenvivel.feed.post.compose.PostsScreenKt;
import de.galronia.app.search.filter.selection.compose.FilterSelectionScreenKt;

import lazylist.LazyListHelper;

import filters.FilterGroupList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeScreenLambda implements Function2 {
    public final int kind;
    public final Object callback;
    public final Object model;
    /**
     * Shared by every branch and passed through unchanged as the modifier of the target
     * composable.
     */
    public final Modifier modifier;

    /**
     * Takes callback first and model second. Case 3 depends on this order: it stores the String
     * message in callback and the Function0 action in model.
     */
    public ComposeScreenLambda(Object callback, Object model, Modifier modifier, int unused, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.model = model;
        this.modifier = modifier;
    }

    /**
     * Fixes kind to 1, so this is the constructor for the lazy list branch, which casts model back
     * to the same list state type.
     */
    public ComposeScreenLambda(Modifier modifier, androidx.compose.foundation.lazy.b_2 model, Function1 callback) {
        this.kind = 1;
        this.modifier = modifier;
        this.model = model;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Any kind other than 0 to 3 falls to the preview branch, which needs model to be a
        // FeedShowUiModel.Upcoming.Preview.
        switch (this.kind) {
            case 0:
                Function1 onFilterAction = (Function1) this.callback;
                FilterGroupList filterGroupList = (FilterGroupList) this.model;
                int changedFlags = ChangedFlags.update(1);
                FilterSelectionScreenKt.FilterActionButton(
                        onFilterAction,
                        filterGroupList,
                        this.modifier,
                        (Composer) first,
                        changedFlags);
                return Unit.INSTANCE;
            case 1:
                androidx.compose.foundation.lazy.b_2 listState = (androidx.compose.foundation.lazy.b_2) this.model;
                Function1 listContent = (Function1) this.callback;
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                // shouldExecute receives whether the low two bits differ from 2, and the low bit.
                // A false result means the list is skipped through skipToGroupEnd instead of
                // composed; for example, changed 2 skips.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // Only the modifier, list state and content callback are supplied. The nulls
                    // and false fill the remaining LazyList parameters, and 0 and 508 are passed
                    // as fixed flag values.
                    LazyListHelper.LazyList(
                            this.modifier,
                            listState,
                            null,
                            null,
                            null,
                            null,
                            false,
                            null,
                            listContent,
                            composer,
                            0,
                            508);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                CreatorSliderUiModel creatorSliderUiModel = (CreatorSliderUiModel) this.model;
                Function1 onCreatorEvent = (Function1) this.callback;
                CreatorSliderKt.CreatorSlider(
                        creatorSliderUiModel,
                        onCreatorEvent,
                        this.modifier,
                        (Composer) first,
                        ChangedFlags.update(1));
                return Unit.INSTANCE;
            case 3:
                // Here callback is cast to String and model to Function0. This is the reverse of
                // the other branches, where callback is a Function1 and model is the UI model.
                String message = (String) this.callback;
                Function0 onAction = (Function0) this.model;
                PostsScreenKt.ErrorContent(
                        message,
                        onAction,
                        this.modifier,
                        (Composer) first,
                        ChangedFlags.update(385));
                return Unit.INSTANCE;
            default:
                FeedShowUiModel.Upcoming.Preview preview = (FeedShowUiModel.Upcoming.Preview) this.model;
                Function1 onPreviewEvent = (Function1) this.callback;
                UpcomingPreviewContent.FollowablePreview(
                        preview,
                        onPreviewEvent,
                        this.modifier,
                        (Composer) first,
                        ChangedFlags.update(1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Has the same shape as the first generic constructor, except that model comes first and
     * callback is typed Function1. When a call's second argument has static type Function1, Java
     * picks this overload as the more specific one and the first argument becomes the model. Which
     * field gets which argument therefore depends on the static type of the second argument.
     */
    public ComposeScreenLambda(Object model, Function1 callback, Modifier modifier, int unused, int kind) {
        this.kind = kind;
        this.model = model;
        this.callback = callback;
        this.modifier = modifier;
    }
}
