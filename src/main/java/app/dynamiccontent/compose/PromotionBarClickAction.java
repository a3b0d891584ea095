/*
 * Handles a click on a valid promotion bar. It first sends an OnPromotionBarClicked event carrying
 * the bar's title through onEvent, then sets the shared visibleState holder to true.
 */
package app.dynamiccontent.compose;

import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState;
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent;
import app.state.MutableStateHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PromotionBarClickAction implements Function0 {
    public final Function1 onEvent;
    public final DynamicContentElementUiState.PromotionBar.Valid promotionBar;
    public final MutableStateHolder visibleState;

    public PromotionBarClickAction(Function1 onEvent, DynamicContentElementUiState.PromotionBar.Valid promotionBar, MutableStateHolder visibleState) {
        super();
        this.onEvent = onEvent;
        this.promotionBar = promotionBar;
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke() {
        onEvent.invoke(
                new DynamicContentUiEvent.PromotionBar.OnPromotionBarClicked(this.promotionBar.uiModel.title)
        );
        // The state is set after the event is sent, so onEvent runs while the holder still has its
        // earlier value. This action only ever sets the value to true.
        Boolean value = Boolean.TRUE;
        visibleState.setValue(value);
        return Unit.INSTANCE;
    }
}
