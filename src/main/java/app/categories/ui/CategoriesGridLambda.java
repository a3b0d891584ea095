/*
 * Captures the arguments for a categories grid and, when invoked with a Composer, forwards them to
 * CategoriesScreenKt.CategoriesGrid, then returns Unit. The constructor stores the grid state, the
 * Complete categories state, the click callback and the modifier, and invoke passes all four
 * through unchanged.
 */
package app.categories.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import de.galronia.app.categories.compose.CategoriesScreenKt;
import de.galronia.app.categories.model.CategoriesUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CategoriesGridLambda implements Function2 {
    public final androidx.compose.foundation.lazy.grid.b_2 gridState;
    public final CategoriesUiState.Complete categoriesState;
    public final Function1 onCategoryClick;
    public final Modifier modifier;

    public CategoriesGridLambda(androidx.compose.foundation.lazy.grid.b_2 gridState, CategoriesUiState.Complete complete, Function1 onCategoryClick, Modifier modifier, int unused) {
        this.gridState = gridState;
        this.categoriesState = complete;
        this.onCategoryClick = onCategoryClick;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        // The flag value handed on is computed from the constant 1 alone; the integer passed as
        // the second invoke argument is read as a Number but does not feed into it.
        int flags = ChangedFlags.update(1);
        Modifier modifier = this.modifier;
        CategoriesScreenKt.CategoriesGrid(this.gridState, this.categoriesState, this.onCategoryClick, modifier, composer, flags);
        return Unit.INSTANCE;
    }
}
