/*
 * Wraps a call to RecommendationItem in a Kotlin two-argument function so it can be invoked with a
 * Composer and an Integer, forwarding the captured text, callback and modifier.
 */
package app.addtobasket;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.b_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StringComposeLambda implements Function2 {
    public final String text;
    public final Function1 function;
    public final b_2 modifier;
    public final int changedFlags;
    public StringComposeLambda(String text, Function1 function, b_2 modifier, int changedFlags){
        this.text = text;
        this.function = function;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object int0) {
        Composer composer1 = (Composer) composer;
        ((Integer) int0).intValue();
        // Sets the low bit of changedFlags before passing it through B0.f_2.q, so 0 becomes 1 and
        // 4 becomes 5.
        AddToBasketRecommendationsComposablesKt.RecommendationItem(this.text, this.function, this.modifier, composer1, B0.f_2.q(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

}
