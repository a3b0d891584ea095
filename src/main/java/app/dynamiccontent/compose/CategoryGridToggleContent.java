/*
 * Wraps a call to DynamicContentCategoryGridKt.categoriesGridVisibilityHandler with a stored
 * action and enabled flag. The call is exposed as a two-argument function that returns
 * Unit.INSTANCE.
 */
package app.dynamiccontent.compose;

import de.galronia.app.dynamiccontent.compose.DynamicContentCategoryGridKt;

import B0.f_2;
import androidx.compose.runtime.a_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CategoryGridToggleContent implements Function2 {
    public final Function0 action;
    public final boolean enabled;

    public CategoryGridToggleContent(Function0 action, boolean enabled, int changed) {
        this.action = action;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        a_2 composer = (a_2) o;
        int intValue = (Integer) o2;

        // The composer cast from the first argument is passed on. The last argument is f_2.q(1)
        // whatever int the caller gave.
        DynamicContentCategoryGridKt.categoriesGridVisibilityHandler(action, enabled, composer, f_2.q(1));

        return Unit.INSTANCE;
    }
}
