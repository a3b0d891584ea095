/*
 * When invoked with a Composer, draws either the categories loading state or a placeholder bar
 * using the captured modifier. The constructor's third argument picks the branch: 0 calls
 * CategoriesScreenKt.CategoriesLoading, and every other value calls
 * PlaceholderScreen.PlaceholderBar. Both branches pass ChangedFlags.update(1) as the flag
 * argument.
 */
package app.categories.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.bridge.PlaceholderScreen;
import app.geometry.ChangedFlags;

import de.galronia.app.categories.compose.CategoriesScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SwitchableCategoriesLambda implements Function2 {
    public final int switchIndex;
    public final Modifier modifier;

    /**
     * The selector is the third parameter. The second int is not stored, so putting the choice
     * there has no effect.
     */
    public SwitchableCategoriesLambda(Modifier modifier, int unused, int index) {
        this.switchIndex = index;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        switch (this.switchIndex) {
            case 0:
                int flags = ChangedFlags.update(1);
                Modifier modifier = this.modifier;
                CategoriesScreenKt.CategoriesLoading(modifier, composer, flags);
                return Unit.INSTANCE;
            // Any index other than 0, including negative values, falls through to the placeholder
            // bar.
            default:
                int flags2 = ChangedFlags.update(1);
                Modifier modifier2 = this.modifier;
                PlaceholderScreen.PlaceholderBar(modifier2, composer, flags2);
                return Unit.INSTANCE;
        }
    }
}
