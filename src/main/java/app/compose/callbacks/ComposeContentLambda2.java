/*
 * Adapts one of six composable calls to the two-argument Function2 shape that Compose uses for
 * content lambdas, where the first argument is the Composer and the second the changed-flags
 * integer. The kind field picks the target: 0 a checkbox filter item, 1 navigation content for a
 * back-stack entry, 2 TV show content, 3 the streams feed slider, 4 a voucher chat message, and
 * any other value an upcoming-show teaser. The three Object fields are cast to whatever the chosen
 * branch expects, so the caller must pair each kind with matching types or invoke throws
 * ClassCastException. Only the teaser branch reads the second argument.
 */
package app.compose.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;
import app.nav.api.BackStackItem;
import app.zenvivel.feed.StreamsFeedSliderKt;

import com.ixbefen.chat.corelib.ui.box.composable.message.MessageComposablesKt;
import com.ixbefen.chat.corelib.ui.box.model.ChatMessageUiModel;

import de.galronia.app.search.filter.selection.compose.FilterSelectionScreenKt;
import de.galronia.app.search.filter.selection.model.FilterUiModel;
import de.galronia.app.zenvivel.common.model.FeedShowUiModel;
import de.galronia.app.zenvivel.feed.model.StreamsFeedItemUiModel;
import de.galronia.app.zenvivel.show.upcoming.compose.UpcomingShowComposablesKt;
import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserUiState;
import de.galronia.app.tvshow.compose.TvShowScreenKt;
import de.galronia.app.tvshow.model.TvShowUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import navhost.NavContentProvider;

import scroll.ScrollDelegate;

public final class ComposeContentLambda2 implements Function2 {

    /**
     * Selects the branch in invoke. The values 0 to 4 map to their own cases, and every other
     * value, including the 5 set by the teaser constructor, runs the default teaser branch.
     */
    public final int kind;
    public final Object model;
    /**
     * Usually a Function1 event callback, but kind 1 stores a ScrollDelegate here, so the field
     * name does not fix the type.
     */
    public final Object onClick;
    /**
     * Holds a Modifier for kinds 0, 2, 3 and 4, a ComposableLambdaImpl for kind 1, and the
     * TeaserDetail for the teaser branch.
     */
    public final Object detail;

    /**
     * Fixes kind to 5 so that invoke takes the default branch. That branch is the only one that
     * reads model as StreamTeaserUiState.Complete and detail as TeaserDetail.
     */
    public ComposeContentLambda2(StreamTeaserUiState.Complete model, FeedShowUiModel.Upcoming.TeaserDetail detail, Function1 onClick) {
        this.kind = 5;
        this.model = model;
        this.detail = detail;
        this.onClick = onClick;
    }

    /**
     * Generic form for kinds 0 to 4. The arguments land in model, onClick and detail in that
     * order, which differs from the teaser constructor's model, detail, onClick order.
     */
    public ComposeContentLambda2(Object model, Object onClick, Object detail, int unused, int kind) {
        this.kind = kind;
        this.model = model;
        this.onClick = onClick;
        this.detail = detail;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                Function1 onFilterChange = (Function1) this.onClick;
                Modifier filterModifier = (Modifier) this.detail;
                // Cases 0 to 4 ignore the second argument. Instead they pass a fixed constant
                // through ChangedFlags.update: 1 here and for kinds 2 and 4, and 385 for kinds 1
                // and 3.
                int changedFlags = ChangedFlags.update(1);
                FilterSelectionScreenKt.CheckboxFilterItem(
                        (FilterUiModel.Text) this.model,
                        onFilterChange,
                        filterModifier,
                        (Composer) first,
                        changedFlags);
                return Unit.INSTANCE;
            case 1:
                // For this kind, all three fields hold navigation objects rather than a UI model,
                // callback and modifier.
                BackStackItem entry = (BackStackItem) this.model;
                ScrollDelegate delegate = (ScrollDelegate) this.onClick;
                ComposableLambdaImpl content = (ComposableLambdaImpl) this.detail;
                NavContentProvider.ProvideContent(
                        entry,
                        delegate,
                        content,
                        (Composer) first,
                        ChangedFlags.update(385));
                return Unit.INSTANCE;
            case 2:
                TvShowUiState tvShowState = (TvShowUiState) this.model;
                Function1 onTvShowEvent = (Function1) this.onClick;
                Modifier tvShowModifier = (Modifier) this.detail;
                TvShowScreenKt.TvShowContent(
                        tvShowState,
                        onTvShowEvent,
                        tvShowModifier,
                        (Composer) first,
                        ChangedFlags.update(1));
                return Unit.INSTANCE;
            case 3:
                StreamsFeedItemUiModel.CreatorSlider creatorSlider = (StreamsFeedItemUiModel.CreatorSlider) this.model;
                Function1 onSliderEvent = (Function1) this.onClick;
                Modifier sliderModifier = (Modifier) this.detail;
                StreamsFeedSliderKt.StreamsFeedSlider(
                        creatorSlider,
                        onSliderEvent,
                        sliderModifier,
                        (Composer) first,
                        ChangedFlags.update(385));
                return Unit.INSTANCE;
            case 4:
                ChatMessageUiModel.Voucher voucher = (ChatMessageUiModel.Voucher) this.model;
                Function1 onVoucherEvent = (Function1) this.onClick;
                Modifier voucherModifier = (Modifier) this.detail;
                MessageComposablesKt.VoucherMessage(
                        voucher,
                        onVoucherEvent,
                        voucherModifier,
                        (Composer) first,
                        ChangedFlags.update(1));
                return Unit.INSTANCE;
            default:
                StreamTeaserUiState.Complete teaserState = (StreamTeaserUiState.Complete) this.model;
                FeedShowUiModel.Upcoming.TeaserDetail teaserDetail = (FeedShowUiModel.Upcoming.TeaserDetail) this.detail;
                Function1 onTeaserEvent = (Function1) this.onClick;
                Composer composer = (Composer) first;
                // Unlike cases 0 to 4, this branch unboxes the second argument as an Integer, so
                // invoking it with a non-Integer second argument throws.
                int changed = (Integer) second;
                // shouldExecute receives two values: whether the low two bits differ from 2, and
                // the low bit. When it returns false, the teaser is not composed and
                // skipToGroupEnd is called instead. For example, changed 2 passes false and 0,
                // while changed 3 passes true and 1.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // The teaser gets a modifier built by s_2.d from Modifier.a_2.d and 1.0F. It
                    // also gets the data field of the stored Complete state rather than the state
                    // itself, and 3072 as a fixed flag value.
                    Modifier teaserModifier = androidx.compose.foundation.layout.s_2.d(Modifier.a_2.d, 1.0F);
                    UpcomingShowComposablesKt.UpcomingTeaser(
                            teaserDetail,
                            teaserState.data,
                            onTeaserEvent,
                            teaserModifier,
                            composer,
                            3072);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
