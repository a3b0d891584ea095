/*
 * Replays one of two composables that take only a Modifier: SearchResultsScreenKt.SpacerRow for
 * kind 0 and CreatorProfileLayoutKt.productsDivider for any other kind. The captured Modifier is
 * the only argument besides the Composer.
 */
package app.compose.lambdas2;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import de.galronia.app.search.result.compose.SearchResultsScreenKt;

import app.creatorprofile.compose.CreatorProfileLayoutKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SearchResultsPreviewLambda implements Function2 {
    // Selects which of the merged lambdas this instance runs.
    public final int kind;
    public final Modifier pagerState;

    /**
     * The middle int is dropped, and the third becomes kind.
     */
    public SearchResultsPreviewLambda(Modifier modifier, int i, int i2) {
        this.kind = i2;
        this.pagerState = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Modifier modifier = this.pagerState;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0:
                SearchResultsScreenKt.SpacerRow(modifier, composer, ChangedFlags.update(1));
                return Unit.INSTANCE;
            default:
                // This branch passes 7 to ChangedFlags.update, while kind 0 passes 1.
                CreatorProfileLayoutKt.productsDivider(modifier, composer, ChangedFlags.update(7));
                return Unit.INSTANCE;
        }
    }
}
