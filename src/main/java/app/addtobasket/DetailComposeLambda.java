/*
 * Adapts one of two composable calls to Kotlin's two-argument function shape, so it can be invoked
 * later with a Composer and an Integer. The constructor captures the model, callback, modifier and
 * flags, and invoke picks the target by selector: 0 renders a recommendations lazy list and any
 * other value renders a standard dimension item.
 */
package app.addtobasket;

import de.galronia.app.product.detail.model.ProductDetailUiModel;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.b_2;

import app.navargs.DimensionSelectionKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DetailComposeLambda implements Function2 {
    public final int selector;
    public final Object model;
    public final Function1 function;
    public final b_2 modifier;
    /**
     * Stored unchanged; invoke sets its low bit before passing it through B0.f_2.q, so 6 becomes 7
     * and 7 stays 7.
     */
    public final int changedFlags;
    public  DetailComposeLambda(Object model, Function1 function1, b_2 modifier, int changedFlags, int selector) {
        this.selector = selector;
        this.model = model;
        function = function1;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    // Function2 interface
    @Override
    public final Object invoke(Object composer, Object int0) {
        // The model cast depends on the selector: selector 0 needs an rr.b_2 model and every other
        // selector needs a DimensionSelection.Standard, or the cast throws ClassCastException.
        switch (selector){
            case 0:{
                rr.b_2 recommendations = (rr.b_2) model;
                Composer composer1 = (Composer) composer;
                ((Integer) int0).intValue();
                AddToBasketRecommendationsComposablesKt.RecommendationsLazyList(recommendations, function, modifier, composer1, B0.f_2.q(changedFlags | 1));
                return Unit.INSTANCE;
            }
            default:{
                ProductDetailUiModel.DimensionSelection.Standard item = (ProductDetailUiModel.DimensionSelection.Standard) model;
                Composer composer2 = (Composer) composer;
                ((Integer) int0).intValue();
                DimensionSelectionKt.StandardDimensionItem(item, function, modifier, composer2, B0.f_2.q(changedFlags | 1));
                return Unit.INSTANCE;
            }
        }


    }

}
