/*
 * Bundles several two-argument composable bodies into one Function2 whose kind picks the body;
 * first and second carry the captured values, and invoke receives a Composer plus an int of change
 * flags. Kind 0 draws the basket's recommended products with tracked indices. Kind 3 builds a
 * navigation top bar whose click handler is remembered in the composer. The remaining kinds
 * forward first and a Modifier to a single composable with a fixed flag value. Only kinds 0 and 3
 * look at the incoming flag bits before drawing.
 */
package app.basket.navigation;

import app.compose.lambdas3.StreamTeaserKt;
import app.di.definitions.ClickHandler;
import app.geometry.ChangedFlags;
import app.registration.ui.WaitingForEmailContent;
import app.resources.StringResources;
import app.style.ButtonStyle;
import tracking5.TrackedIndicesState;
import app.ui.TrackedIndexRange;
import ui.compose.NavigationTopBarKt;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import de.galronia.app.R;
import de.galronia.app.basket.BasketFragment;
import de.galronia.app.basket.model.BasketFragmentState;
import de.galronia.app.helper.screenrotation.ScreenRotationForTrackingViewModel;
import de.galronia.app.registration.model.WaitingForEmailAdditionalTextUiModel;
import de.galronia.app.zenvivel.show.upcoming.compose.UpcomingShowComposablesKt;
import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserCountdownUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The first int is not stored and i2 becomes kind; obj goes to first and the Modifier to
     * second, the reverse of their argument order.
     */
    public ComposableLambda(int i, int i2, Modifier modifier, Object obj) {
        this.kind = i2;
        this.first = obj;
        this.second = modifier;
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
                // Drawing happens only when composer.p returns true for the low flag bits. For
                // example, flags 2 give 2 & 1 == 0 and (2 & 3) == 2, so both arguments are 0 and
                // false, while flags 3 give 1 and true; when p returns false, only E() runs.
                if (composer.p(intValue & 1, (intValue & 3) != 2)) {
                    // The Boolean read from the screen-rotation view model's resumedState goes to
                    // rememberTrackedIndices, and that range goes with the empty state's
                    // recommended items to RecommendedProducts.
                    TrackedIndexRange trackedIndices = TrackedIndicesState.rememberTrackedIndices((Boolean) androidx.lifecycle.compose.a_2.a(((ScreenRotationForTrackingViewModel) ((Sq.h_2) basketFragment.screenRotationViewModel).getValue()).resumedState, composer).getValue(), null, composer, 2);
                    basketFragment.RecommendedProducts(empty.recommendedProductItemUiModelList, trackedIndices, null, composer, 0);
                } else {
                    composer.E();
                }
                return Unit.INSTANCE;
            case 1:
                ((Number) obj3).intValue();
                // Passes ChangedFlags.update(49) here rather than the incoming flags, while kind 2
                // and the default case pass update(1).
                UpcomingShowComposablesKt.TitleText((String) this.first, (Modifier) this.second, (Composer) obj, ChangedFlags.update(49));
                return Unit.INSTANCE;
            case 2:
                ((Number) obj3).intValue();
                StreamTeaserKt.TeaserCountdown((StreamTeaserCountdownUiModel) this.first, (Modifier) this.second, (Composer) obj, ChangedFlags.update(1));
                return Unit.INSTANCE;
            case 3:
                Function1 function1 = (Function1) this.first;
                ButtonStyle buttonStyle = (ButtonStyle) this.second;
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj3).intValue();
                if (composer2.p(intValue2 & 1, (intValue2 & 3) != 2)) {
                    String title = StringResources.string(R.string.menu_cart, composer2);
                    boolean changed = composer2.K(function1);
                    Object remembered = composer2.x();
                    // create the click handler once and keep it until the callback changes
                    if (changed || remembered == Composer.Companion.a) {
                        remembered = new ClickHandler(3, function1);
                        composer2.q(remembered);
                    }
                    // NavigationTopBar gets the remembered handler as its Function0, the menu_cart
                    // string as title and the ButtonStyle from second.
                    NavigationTopBarKt.NavigationTopBar((Function0) remembered, title, null, buttonStyle, 0.0f, null, null, null, composer2, 0, 244);
                } else {
                    composer2.E();
                }
                return Unit.INSTANCE;
            default:
                ((Number) obj3).intValue();
                WaitingForEmailContent.WaitingForEmailText((WaitingForEmailAdditionalTextUiModel) this.first, (Modifier) this.second, (Composer) obj, ChangedFlags.update(1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Stores kind, first and second in argument order, unlike the four-argument constructor above.
     */
    public ComposableLambda(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }
}
