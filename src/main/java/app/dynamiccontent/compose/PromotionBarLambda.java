/*
 * Replays PromotionBarComposablesKt.PromotionBar with a captured promotion-bar model, click
 * callback, event callback and modifier whenever it is invoked with a Composer. The numeric second
 * invoke argument is ignored.
 */
package app.dynamiccontent.compose;

import de.galronia.app.dynamiccontent.model.DynamicContentUiModel;
import app.geometry.ChangedFlags;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PromotionBarLambda implements Function2 {
    public final DynamicContentUiModel.PromotionBar promotionBar;
    public final Function0 onClick;
    public final Function1 onEvent;
    public final Modifier modifier;
    /**
     * $size is used only as the flag word. invoke sets its bit 0 before passing it through
     * ChangedFlags.updateChangedFlags, so 2 becomes 3 and 3 stays 3.
     */
    public final int $size;

    public PromotionBarLambda(
            DynamicContentUiModel.PromotionBar promotionBar, 
            Function0 onClick, 
            Function1 onEvent, 
            Modifier modifier, 
            int $size
    ) {
        super();
        this.promotionBar = promotionBar;
        this.onClick = onClick;
        this.onEvent = onEvent;
        this.modifier = modifier;
        this.$size = $size;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        ((Number) p2).intValue();
        // The last argument is always the constant 0 and comes after the flags. No defaults mask
        // is captured.
        PromotionBarComposablesKt.PromotionBar(
                this.promotionBar,
                this.onClick,
                this.onEvent,
                this.modifier,
                $composer,
                ChangedFlags.updateChangedFlags($size | 1),
                0
        );
        return Unit.INSTANCE;
    }
}
