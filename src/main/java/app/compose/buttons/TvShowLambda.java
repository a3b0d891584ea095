/*
 * Replays one of four composables that each take only a Modifier, chosen by kind. Kind 0 calls
 * ShowSurveyComposables.SurveyHeader, kind 1 the basket recommendation LoadingIndicator, and kind
 * 2 DimensionSelectionTitle. Any other value calls TvShowScreenKt.centeredProgressIndicator. Every
 * branch passes the captured Modifier and a constant flags value. The Integer argument is only
 * type-checked.
 */
package app.compose.buttons;

import app.addtobasket.AddToBasketRecommendationsComposablesKt;
import app.geometry.ChangedFlags;
import app.navargs.DimensionSelectionKt;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import de.galronia.app.tvshow.compose.TvShowScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TvShowLambda implements Function2 {
    // Selects which of the merged lambdas this instance runs.
    public final int kind;
    public final Modifier result;

    /**
     * The middle int is not stored; only the modifier and the third int, which becomes kind, are
     * kept.
     */
    public TvShowLambda(Modifier modifier, int i, int i2) {
        this.kind = i2;
        this.result = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Modifier modifier = this.result;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0:
                // Kind 0 passes 7 to ChangedFlags.update, while the other three branches pass 1.
                ShowSurveyComposables.SurveyHeader(modifier, composer, ChangedFlags.update(7));
                return Unit.INSTANCE;
            case 1:
                AddToBasketRecommendationsComposablesKt.LoadingIndicator(modifier, composer, ChangedFlags.update(1));
                return Unit.INSTANCE;
            case 2:
                DimensionSelectionKt.DimensionSelectionTitle(modifier, composer, ChangedFlags.update(1));
                return Unit.INSTANCE;
            default:
                TvShowScreenKt.centeredProgressIndicator(modifier, composer, ChangedFlags.update(1));
                return Unit.INSTANCE;
        }
    }
}
