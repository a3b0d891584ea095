/*
 * Adapts a one-argument callback so that it sends a fixed event, chosen by kind, to the wrapped
 * onEvent function. Every call returns Unit.
 */
package app.compose.buttons;

import de.galronia.app.product.addtobasketrecommendation.model.AddToBasketRecommendationsDialogUiEvent;
import de.galronia.app.zenvivel.player.survey.model.ShowSurveyExposedEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SurveyEventCallback implements Function1 {
    // Selects which event this callback sends.
    public final int kind;
    public final Function1 onEvent;

    public SurveyEventCallback(int kind, Function1 onEvent) {
        this.kind = kind;
        this.onEvent = onEvent;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                // Kind 0 expects a Float and wraps its value in a new RatingChanged event. A value
                // of any other type fails the cast.
                this.onEvent.invoke(new ShowSurveyExposedEvent.RatingChanged(((Float) value).floatValue()));
                return Unit.INSTANCE;
            // Any kind other than 0 only checks that the value is an Integer. It then ignores the
            // value and always sends the ContinueShopping instance.
            default:
                ((Integer) value).intValue();
                this.onEvent.invoke(AddToBasketRecommendationsDialogUiEvent.ContinueShopping.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
