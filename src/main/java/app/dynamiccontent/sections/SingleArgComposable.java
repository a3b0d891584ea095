/*
 * Defers CategorySectionsKt.CategoryRowSet with a stored int value. It is called with the composer
 * from the first argument and f_2.q(1) as the flag.
 */
package app.dynamiccontent.sections;

import B0.f_2;
import androidx.compose.runtime.a_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SingleArgComposable implements Function2 {
    public final int value;

    public SingleArgComposable(int value, int changed) {
        this.value = value;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        a_2 composer = (a_2) o;
        int intValue = (Integer) o2;

        CategorySectionsKt.CategoryRowSet(value, composer, f_2.q(1));
        return Unit.INSTANCE;
    }
}
