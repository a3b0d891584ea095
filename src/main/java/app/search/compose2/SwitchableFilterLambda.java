/*
 * Packs the arguments of one of three composable calls into a Function2 so the call can be
 * replayed later with a Composer. Each constructor fixes kind and stores its arguments in the
 * shared first, second, number and modifier fields. invoke switches on kind, casts the fields back
 * to the types that constructor stored, and forwards them with the Composer it receives. The
 * second invoke argument is only cast to Integer, and its value is not used.
 */
package app.search.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.creatorprofile.compose.CreatorProfileHeaderKt;
import app.geometry.ChangedFlags;

import de.galronia.app.search.filter.compose.FiltersScreenKt;
import de.galronia.app.search.filter.model.FiltersScreenUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SwitchableFilterLambda implements Function2 {
    /**
     * Selects the invoke branch: the birthdate constructor sets 0, the two-string constructor sets
     * 1, and the empty-state constructor sets 2.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final int number;
    public final Modifier modifier;

    public SwitchableFilterLambda(int value, int ignored, Modifier modifier, Function1 onDayChanged, Function1 onMonthChanged) {
        this.kind = 0;
        this.first = onDayChanged;
        this.second = onMonthChanged;
        this.number = value;
        this.modifier = modifier;
    }

    public SwitchableFilterLambda(String name, String personName, Modifier name2, int flags) {
        this.kind = 1;
        this.first = name;
        this.second = personName;
        this.modifier = name2;
        this.number = flags;
    }

    /**
     * Stores state in second and onRetry in first, the reverse of the parameter order; the default
     * branch of invoke reads them back the same way round.
     */
    public SwitchableFilterLambda(FiltersScreenUiState.WithoutFilters state, Function1 onRetry, Modifier modifier, int flags) {
        kind = 2;
        second = state;
        first = onRetry;
        this.modifier = modifier;
        number = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changedFiltersFlags) {
        switch (kind) {
            case 0:
                {
                    Function1 onBirthdateDayChanged = (Function1) first;
                    Function1 onBirthdateMonthChanged = (Function1) second;
                    Composer composer2 = (Composer) composer;
                    ((Integer) changedFiltersFlags).getClass();
                    // This branch passes a fixed 55 as flags (0 | 55 is 55) rather than deriving
                    // them from number, which is passed as the first argument instead.
                    int rhs = 55;
                    BirthdateFieldKt.birthdateField(number, ChangedFlags.update(0 | rhs), composer2, modifier, onBirthdateDayChanged, onBirthdateMonthChanged);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    String title = (String) first;
                    String subTitle = (String) second;
                    Composer composer2 = (Composer) composer;
                    ((Integer) changedFiltersFlags).getClass();
                    // Sets bit 0 of the stored flags before ChangedFlags.update, so stored 4 goes
                    // in as 5.
                    CreatorProfileHeaderKt.CreatorInfoLine(title, subTitle, modifier, composer2, ChangedFlags.update(number | 1));
                    return Unit.INSTANCE;
                }
            // Handles every kind other than 0 and 1, which in practice is the 2 set by the third
            // constructor.
            default:
                {
                    FiltersScreenUiState.WithoutFilters state = (FiltersScreenUiState.WithoutFilters) second;
                    Function1 onRetry = (Function1) first;
                    Composer composer2 = (Composer) composer;
                    ((Integer) changedFiltersFlags).intValue();
                    FiltersScreenKt.FiltersEmptyState(state, onRetry, modifier, composer2, ChangedFlags.update(number | 1));
                    return Unit.INSTANCE;
                }
        }
    }
}
