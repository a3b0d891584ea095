/*
 * Bundles three separate composable calls behind one Kotlin two-argument function and chooses
 * among them by selector. Selector 0 is set only by the first constructor and draws the
 * add-to-basket recommendations surface, using an event handler built around the dialog fragment.
 * Selector 1 draws a pager indicator, and any other selector draws the help error content. The
 * second constructor stores the modifier in owner, so what item and owner hold depends on which
 * constructor built the object.
 */
package app.addtobasket;

import de.galronia.app.account.help.model.HelpUiState;
import de.galronia.app.product.addtobasketrecommendation.AddToBasketRecommendationsDialogFragment;
import de.galronia.app.product.addtobasketrecommendation.AddToBasketRecommendationsDialogEventHandler;
import de.galronia.app.product.addtobasketrecommendation.model.AddToBasketRecommendationsUiState;
import de.galronia.app.zenvivel.feed.post.compose.PostsScreenKt;

import androidx.compose.foundation.pager.g_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.b_2;

import app.help.HelpScreens;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MultiScreenComposeLambda implements Function2 {
    public final int selector;
    public final Object item;
    /**
     * Holds the dialog fragment for selector 0 and the modifier for every other selector.
     */
    public final Object owner;
    public MultiScreenComposeLambda(AddToBasketRecommendationsUiState addToBasketRecommendationsUiState, AddToBasketRecommendationsDialogFragment addToBasketRecommendationsDialogFragment) {
        selector = 0;
        item = addToBasketRecommendationsUiState;
        owner = addToBasketRecommendationsDialogFragment;
    }
    /**
     * The changed argument is dropped. Selector 1 expects item to be a g_2, and any selector other
     * than 0 and 1 expects a HelpUiState.Error.
     */
    public MultiScreenComposeLambda(int changed, int selector, b_2 modifier, Object item) {
        this.selector = selector;
        this.item = item;
        owner = modifier;
    }

    // Function2 interface
    @Override
    public final Object invoke(Object composer, Object int0) {
        switch (selector){
            case 0:{
                Composer composer2 = (Composer) composer;
                int intValue = ((Integer) int0).intValue();
                // Bit 0 of intValue, and whether bits 0 and 1 together equal 2, are handed to
                // composer2.p: intValue 2 gives p(0, false) and 3 gives p(1, true). When p returns
                // false, E() is called and nothing is drawn.
                if (composer2.p(intValue & 1, (intValue & 3) != 2)) {
                    AddToBasketRecommendationsUiState addToBasketRecommendationsUiState = (AddToBasketRecommendationsUiState) item;
                    AddToBasketRecommendationsDialogFragment addToBasketRecommendationsDialogFragment = (AddToBasketRecommendationsDialogFragment) owner;
                    // A new AddToBasketRecommendationsDialogEventHandler is built and passed to q
                    // only when z returns true for the fragment or x returns Composer.a_3.a.
                    // Otherwise the object that x returned is reused as the handler.
                    boolean changed = composer2.z(addToBasketRecommendationsDialogFragment);
                    Object eventHandler = composer2.x();
                    if (changed || eventHandler == Composer.a_3.a) {
                        eventHandler = new AddToBasketRecommendationsDialogEventHandler(addToBasketRecommendationsDialogFragment);
                        composer2.q(eventHandler);
                    }
                    // Passes a null modifier and a literal 0, unlike the other branches, which
                    // route a constant through B0.f_2.q.
                    AddToBasketRecommendationsComposablesKt.AddToBasketRecommendationsSurface(addToBasketRecommendationsUiState, (Function1) eventHandler, null, composer2, 0);
                } else {
                    composer2.E();
                }
                return Unit.INSTANCE;
            }
            case 1:{
                final Composer composer3 = (Composer) composer;
                ((Integer) int0).intValue();
                // Passes the constant 49 through B0.f_2.q, where the default branch uses 1.
                PostsScreenKt.PagerIndicator((g_2) item, (b_2) owner, composer3, B0.f_2.q(49));
                return Unit.INSTANCE;
            }
            default:{
                Composer composer4 = (Composer) composer;
                ((Integer) int0).intValue();
                HelpScreens.ErrorContent((HelpUiState.Error) item, (b_2) owner, composer4, B0.f_2.q(1));
                return Unit.INSTANCE;
            }
        }
    }

}
