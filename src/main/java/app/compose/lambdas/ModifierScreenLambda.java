/*
 * Restart callback for one of four placeholder composables that each take only a Modifier: kind 0
 * re-runs ResultsPlaceholder, 1 SearchResultsPlaceholder, 2 CategoryGridPlaceholder, and any other
 * value ProductPlaceholder. Every branch passes the same constant-derived changed value, so the
 * stored Modifier and kind are the only per-instance inputs.
 */
package app.compose.lambdas;

import app.geometry.ChangedFlags;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import de.galronia.app.dynamiccontent.compose.DynamicContentCategoryGridKt;
import de.galronia.app.search.result.compose.SearchResultsScreenKt;

import app.creatorprofile.compose.ProductPlaceholderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModifierScreenLambda implements Function2 {

    // Selects which composable is restarted
    public final int kind;

    public final Modifier modifier;

    public ModifierScreenLambda(Modifier modifier, int flags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (kind) {
            case 0:
                int changed = ChangedFlags.updateChangedFlags(1);
                TrackingResultsKt.ResultsPlaceholder(this.modifier, composer, changed);
                return Unit.INSTANCE;
            case 1:
                int changed2 = ChangedFlags.updateChangedFlags(1);
                SearchResultsScreenKt.SearchResultsPlaceholder(this.modifier, composer, changed2);
                return Unit.INSTANCE;
            case 2:
                int changed3 = ChangedFlags.updateChangedFlags(1);
                DynamicContentCategoryGridKt.CategoryGridPlaceholder(this.modifier, composer, changed3);
                return Unit.INSTANCE;
            // Any kind outside 0 to 2, including negative values, lands here and shows
            // ProductPlaceholder.
            default:
                int changed4 = ChangedFlags.updateChangedFlags(1);
                ProductPlaceholderKt.ProductPlaceholder(this.modifier, composer, changed4);
                return Unit.INSTANCE;
        }
    }
}
