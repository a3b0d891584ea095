/*
 * Groups two-argument composable bodies into one Function2 chosen by kind; first and second hold
 * the captured values, and invoke takes a Composer and an int of change flags. Kind 0 wraps the
 * basket's empty-state content in the app theme, building a kind 0 ComposableLambda from the same
 * fragment and state. The other kinds forward first and second to a single composable with a fixed
 * flag value. Only kind 0 checks the incoming flags before drawing.
 */
package app.basket.navigation;

import app.composable.ComposableLambdaFactory;
import app.dynamiccontent.compose.SpacerElement;
import app.geometry.ChangedFlags;
import app.theme.AppTheme;

import androidx.compose.material3.v_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import de.galronia.app.account.compose.AccountScreenKt;
import de.galronia.app.account.model.ProfileUiModel;
import de.galronia.app.basket.BasketFragment;
import de.galronia.app.basket.model.BasketFragmentState;
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState;
import de.galronia.app.zenvivel.feed.post.compose.PostsScreenKt;
import de.galronia.app.wishlist.compose.WishListContentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Fixes kind 0, pairing a BasketFragment with its Empty state for the themed case.
     */
    public ScreenContentLambda(BasketFragment basketFragment, BasketFragmentState.Empty empty) {
        this.kind = 0;
        this.first = basketFragment;
        this.second = empty;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Object obj3 = obj2;
        switch (this.kind) {
            case 0:
                BasketFragment basketFragment = (BasketFragment) this.first;
                BasketFragmentState.Empty empty = (BasketFragmentState.Empty) this.second;
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj3).intValue();
                // The flag bits go to composer.p in the same way as the basket body in
                // ComposableLambda; flags 2 pass 0 and false. When p returns false, only E() runs.
                if (composer.p(intValue & 1, (intValue & 3) != 2)) {
                    // Passes the constant -1812613749 with a kind 0 ComposableLambda built from
                    // this fragment and state; that kind casts first to BasketFragment and second
                    // to Empty, so the pair must stay in this order.
                    AppTheme.ThemedContent(ComposableLambdaFactory.create(-1812613749, new app.basket.navigation.ComposableLambda(0, basketFragment, empty), composer), composer, 6);
                } else {
                    composer.E();
                }
                return Unit.INSTANCE;
            // Kinds 1 to 4 ignore the incoming flags and pass ChangedFlags.update(1), and the
            // default case passes update(49).
            case 1:
                R.g_2 state = (R.g_2) this.first;
                R.c_2 item = (R.c_2) this.second;
                Composer composer2 = (Composer) obj;
                ((Number) obj3).intValue();
                androidx.compose.foundation.text.contextmenu.internal.b_2.a(state, item, composer2, ChangedFlags.update(1));
                return Unit.INSTANCE;
            case 2:
                v_2 swipeState = (v_2) this.first;
                Modifier onSize = (Modifier) this.second;
                Composer composer3 = (Composer) obj;
                ((Number) obj3).intValue();
                WishListContentKt.SwipeBackground(swipeState, onSize, composer3, ChangedFlags.update(1));
                return Unit.INSTANCE;
            case 3:
                DynamicContentElementUiState.Spacer.Complete complete = (DynamicContentElementUiState.Spacer.Complete) this.first;
                Modifier modifier = (Modifier) this.second;
                Composer composer4 = (Composer) obj;
                ((Number) obj3).intValue();
                SpacerElement.SpacerElementContent(complete, modifier, composer4, ChangedFlags.update(1));
                return Unit.INSTANCE;
            case 4:
                ProfileUiModel profileUiModel = (ProfileUiModel) this.first;
                Modifier modifier2 = (Modifier) this.second;
                Composer composer5 = (Composer) obj;
                ((Number) obj3).intValue();
                AccountScreenKt.ProfileInfo(profileUiModel, modifier2, composer5, ChangedFlags.update(1));
                return Unit.INSTANCE;
            default:
                // Every kind from 5 upward lands here and expects the
                // androidx.compose.foundation.lazy.b_2 value in first and a Modifier in second.
                androidx.compose.foundation.lazy.b_2 lazyListState = (androidx.compose.foundation.lazy.b_2) this.first;
                Modifier modifier3 = (Modifier) this.second;
                Composer composer6 = (Composer) obj;
                ((Number) obj3).intValue();
                PostsScreenKt.PostsListContent(lazyListState, modifier3, composer6, ChangedFlags.update(49));
                return Unit.INSTANCE;
        }
    }

    /**
     * kind comes from the second int; the first int is not stored.
     */
    public ScreenContentLambda(int i, int i2, Object obj, Object obj2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
    }
}
