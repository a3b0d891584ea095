/*
 * Composable body that takes an expanded flag, a Composer and changed flags. It records the state
 * of expanded in the flags, then either skips to the group end or renders content. With no
 * selected filters it hands a hint string to TextKt.b, and otherwise it calls
 * FiltersScreenKt.FiltersList. The list's fourth callback is a MultiTaskFunction over the shared
 * MutableState, kept in the composer's remembered slot.
 */
package app.ui.filter;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;

import app.theme.AppColors;

import app.ui.compose2.MultiTaskFunction;

import de.galronia.app.search.filter.compose.FiltersScreenKt;
import de.galronia.app.search.filter.model.FiltersScreenUiState;

import functions.ComposeFunction3;

import resources.StringResources;

import androidx.compose.runtime.MutableState;

import units.DimensionDefaults;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FiltersBodyLambda implements ComposeFunction3 {
    public final FiltersScreenUiState.WithFilters withFilters;
    public final Function1 onFilterClick;
    public final MutableState state;

    public FiltersBodyLambda(FiltersScreenUiState.WithFilters withFilters, MutableState state, Function1 onFilterClick) {
        this.withFilters = withFilters;
        this.onFilterClick = onFilterClick;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        boolean expanded = (Boolean) obj;
        Composer composer = (Composer) obj2;
        int changed = (Integer) obj3;
        // When bits 2 and 4 are both clear, it sets 4 if composer.b(expanded) returns true and 2
        // otherwise; for example, changed 0 with a true result becomes 4.
        if ((changed & 6) == 0) {
            changed |= composer.b(expanded) ? 4 : 2;
        }
        // The second argument is false only when changed & 19 equals 18: changed 18 gives false,
        // while changed 20 gives 16 and so true.
        if (composer.p(changed & 1, (changed & 19) != 18)) {
            FiltersScreenUiState.WithFilters withFilters = this.withFilters;
            if (withFilters.getSelectedFilterUiModels().isEmpty()) {
                // Each branch opens its own replace group with a distinct key, so switching
                // between empty and non-empty selections replaces the group's contents.
                composer.startReplaceGroup(750699366);
                TextKt.b(StringResources.stringResource(2132017686, composer), null, AppColors.hintText, DimensionDefaults.sp(14), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 131058);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(750705714);
                Object remembered = composer.rememberedValue();
                Object empty = Composer.Companion.getEmpty();
                Object functionReference = remembered;
                // A new MultiTaskFunction is built only when the value read back equals
                // Composer.Companion.getEmpty(), and is then passed to q.
                if (remembered == empty) {
                    functionReference = new MultiTaskFunction(10, this.state);
                    // Storing the instance with updateRememberedValue lets later recompositions at
                    // this position read the same function back.
                    composer.updateRememberedValue(functionReference);
                }
                // The flags shift the caller's bits for expanded left by 3 into mask 112 and then
                // OR in 3072, so changed 4 gives 32 and then 3104.
                FiltersScreenKt.FiltersList(withFilters, expanded, this.onFilterClick, (Function1) functionReference, null, composer, (changed << 3) & 112 | 3072);
                composer.endReplaceGroup();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
