/*
 * Packs three composable bodies into one Function2, with kind fixed by which constructor is used.
 * Kind 0 lays out a lazy column with a white background over a LazyListState. It keeps its item
 * builder in the Composer's remembered slot, so the builder is rebuilt only when the list or the
 * callback changes. Kind 1 draws ProductItemComposables.ProductImageTile, and kind 2 draws
 * StreamsFeedContentKt.FeedSection. The three Object fields hold different types per kind, and
 * invoke casts them back in the order the matching constructor stored them.
 */
package app.compose.lambdas2;

import app.geometry.ChangedFlags;
import app.theme.AppColors;
import app.compose.bridge.ProductItemComposables;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.f_2;

import de.galronia.app.common.product.model.ProductItemUiModel;
import de.galronia.app.search.result.compose.SearchResultsScreenKt;

import feed.ui.StreamsFeedContentKt;

import lazylist.LazyListHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ImmutableList;

public final class SearchResultsContentLambda implements Function2 {
    // Selects which of the merged lambdas this instance runs.
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * This constructor sets kind 1 and stores the modifier, string and tag in first, second and
     * third. The trailing int is ignored.
     */
    public SearchResultsContentLambda(Modifier modifier, String str, ProductItemUiModel.Tag tag, int i) {
        this.kind = 1;
        this.first = modifier;
        this.second = str;
        this.third = tag;
    }

    /**
     * Kind 2 stores the list, callback and modifier in that order; the int is again unused.
     */
    public SearchResultsContentLambda(ImmutableList immutableList2, Function1 function1, Modifier modifier, int i) {
        this.kind = 2;
        this.first = immutableList2;
        this.second = function1;
        this.third = modifier;
    }

    /**
     * Kind 0 takes no int, because its flags come from the Integer given to invoke.
     */
    public SearchResultsContentLambda(LazyListState lazyListState, ImmutableList immutableList2, Function1 function1) {
        this.kind = 0;
        this.first = lazyListState;
        this.second = immutableList2;
        this.third = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                int intValue = ((Integer) obj2).intValue();
                final LazyListState lazyListState = (LazyListState) this.first;
                final ImmutableList immutableList2 = (ImmutableList) this.second;
                final Function1 function1 = (Function1) this.third;
                final Composer composer = (Composer) obj;
                // The list is built only when composer.p returns true; otherwise composer.skipToGroupEnd() runs
                // and nothing is laid out.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    final Modifier background = androidx.compose.foundation.a_2.b(Modifier.a_2.d, AppColors.white, f_2.a);
                    // The two changed checks are joined with | rather than ||, so both run and
                    // each argument is recorded with the Composer even when the first already
                    // reports a change.
                    boolean changed = composer.changed(immutableList2) | composer.changed(function1);
                    Object itemsContent = composer.rememberedValue();
                    // A new SwitchFunction1 is made only when changed is set or the slot holds
                    // Composer.Companion.getEmpty(); otherwise the object from composer.rememberedValue() is reused as is.
                    if (changed || itemsContent == Composer.Companion.getEmpty()) {
                        itemsContent = new SwitchFunction1(0, immutableList2, function1);
                        composer.updateRememberedValue(itemsContent);
                    }
                    // itemsContent here is either the newly stored SwitchFunction1 or the one
                    // reused from the slot; either way it is what the slot now holds.
                    LazyListHelper.lazyColumn(background, lazyListState, androidx.compose.foundation.layout.p_2.b(SearchResultsScreenKt.ItemSpacing, SearchResultsScreenKt.ItemSpacing, 12, 2), androidx.compose.foundation.layout.a_2.g(8), null, null, false, null, (Function1) itemsContent, composer, 24966, 488);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                // Kind 1 never touches the Integer argument, not even to cast it, and passes the
                // constant 1 as flags.
                ProductItemComposables.ProductImageTile((Modifier) this.first, (String) this.second, (ProductItemUiModel.Tag) this.third, (Composer) obj, ChangedFlags.update(1));
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).getClass();
                // Kind 2 type-checks the Integer, then passes the constant 385 as flags rather
                // than any captured value.
                StreamsFeedContentKt.FeedSection((ImmutableList) this.first, (Function1) this.second, (Modifier) this.third, (Composer) obj, ChangedFlags.update(385));
                return Unit.INSTANCE;
        }
    }
}
