/*
 * Wraps one of two composable calls in a Kotlin two-argument function that is invoked with a
 * Composer and an Integer. Selector 0 renders add-to-basket recommendations content from an
 * AddToBasketRecommendationsUiState. Any other selector shows a downloadable item through the
 * download bottom sheet content.
 */
package app.addtobasket;

import de.galronia.app.dynamiccontent.model.DownloadableUiModel;
import de.galronia.app.legalassets.DownloadBottomSheetContentKt;
import de.galronia.app.product.addtobasketrecommendation.model.AddToBasketRecommendationsUiState;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.b_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DownloadableComposeLambda implements Function2 {
    public final int selector;
    public final Object model;
    public final Function1 function;
    public final b_2 modifier;

    /**
     * The changed argument is not stored, and invoke passes B0.f_2.q(1) in both branches whatever
     * value was given here.
     */
    public DownloadableComposeLambda(Object model, Function1 function, b_2 modifier, int changed, int selector){
        this.selector = selector;
        this.model = model;
        this.function = function;
        this.modifier = modifier;
    }
    // Function2 interface
    @Override
    public final Object invoke(Object composer, Object int0) {
        // The model must be an AddToBasketRecommendationsUiState for selector 0 and a
        // DownloadableUiModel otherwise, because each branch casts it without a check.
        switch (this.selector){
            case 0:{
                ((Integer) int0).intValue();
                Object modelUpdate = this.model;
                Function1 functionUpdate = this.function;
                b_2 modifierUpdate = this.modifier;
                AddToBasketRecommendationsComposablesKt.AddToBasketRecommendationsContent((AddToBasketRecommendationsUiState) modelUpdate,functionUpdate,modifierUpdate,(Composer) composer, B0.f_2.q(1));
                return Unit.INSTANCE;
            }
            default:{
                DownloadableUiModel item = (DownloadableUiModel) this.model;
                Composer composer2 = (Composer) composer;
                ((Integer) int0).intValue();
                DownloadBottomSheetContentKt.showDownloadItem(item, this.function, this.modifier, composer2, B0.f_2.q(1));
                return Unit.INSTANCE;
            }
        }

    }

}
