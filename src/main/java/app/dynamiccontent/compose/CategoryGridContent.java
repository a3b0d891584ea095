/*
 * Holds the arguments for DynamicContentCategoryGridKt.categoriesGridTitle, so that call can be
 * made later through a two-argument function.
 */
package app.dynamiccontent.compose;

import de.galronia.app.dynamiccontent.compose.DynamicContentCategoryGridKt;
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState;

import B0.f_2;
import T0.k_2;
import androidx.compose.runtime.a_2;
import androidx.compose.ui.b_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CategoryGridContent implements Function2 {
    public final Function1 onClick;
    public final DynamicContentElementUiState.CategoriesContainer.Complete categories;
    public final k_2 gridState;
    public final b_2 modifier;

    public CategoryGridContent(Function1 onClick, DynamicContentElementUiState.CategoriesContainer.Complete categories, k_2 gridState, b_2 modifier, int changed) {
        this.onClick = onClick;
        this.categories = categories;
        this.gridState = gridState;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // The first argument is cast to a_2 and the second is unboxed to an int. Other types fail
        // with a ClassCastException, and a null second argument fails with a NullPointerException.
        a_2 composer = (a_2) o;
        int intValue = (Integer) o2;

        // The stored callback, container, gridState and modifier go through in constructor order,
        // followed by the composer. The last argument is f_2.q(1) whatever int was passed in.
        DynamicContentCategoryGridKt.categoriesGridTitle(onClick, categories, gridState, modifier, composer, f_2.q(1));
        return Unit.INSTANCE;
    }
}
