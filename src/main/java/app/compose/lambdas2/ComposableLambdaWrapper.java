/*
 * Routes one Function2 call to one of three composables according to classId, using two untyped
 * captured values and an int of flags captured at construction. Case 0 draws the sort sheet header
 * and case 1 draws account default text. Any other id invokes a captured ComposableLambdaImpl with
 * $row as its argument.
 */
package app.compose.lambdas2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import de.galronia.app.account.compose.AccountScreenKt;

import app.geometry.ChangedFlags;

import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableLambdaWrapper implements Function2 {
    // Selects which of the merged lambda bodies runs
    public final int classId;
    public final Object $uiState;
    public final Object $row;
    /**
     * Captured flag value, handled differently by case. Cases 0 and 1 OR in 1 before passing it
     * through ChangedFlags.updateChangedFlags, while the default case ORs 1 into the result
     * instead. For example, a $state of 4 gives updateChangedFlags(5) in cases 0 and 1, but
     * updateChangedFlags(4) | 1 in the default case.
     */
    public final int $state;

    public ComposableLambdaWrapper(int state, int classId, Object uiState, Object row) {
        this.classId = classId;
        this.$uiState = uiState;
        this.$row = row;
        this.$state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0: {
                Function0 onClick = (Function0) this.$uiState;
                Modifier modifier = (Modifier) this.$row;
                Composer composer = (Composer) obj;
                // In this call the flags and composer come before the Modifier and the click
                // callback.
                SortSheetKt.sortSheetHeader(ChangedFlags.updateChangedFlags(this.$state | 1), composer, modifier, onClick);
                return Unit.INSTANCE;
            }
            case 1: {
                String text = (String) this.$uiState;
                Modifier modifier = (Modifier) this.$row;
                Composer composer = (Composer) obj;
                AccountScreenKt.DefaultText(text, modifier, composer, ChangedFlags.updateChangedFlags(this.$state | 1));
                return Unit.INSTANCE;
            }
            default: {
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) this.$uiState;
                Composer composer = (Composer) obj;
                int flags = ChangedFlags.updateChangedFlags(this.$state) | 1;
                composableLambdaImpl.invoke(this.$row, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
