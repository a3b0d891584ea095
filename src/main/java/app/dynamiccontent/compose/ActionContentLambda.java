/*
 * Replays one of two composables with a captured modifier and Function0 action, and picks the
 * target from kind on every invoke. The Composer arrives as the first argument, and the second is
 * read as a number and ignored.
 */
package app.dynamiccontent.compose;

import app.geometry.ChangedFlags;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.compose.ui.BottomSheetContentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionContentLambda implements Function2 {
    // Selects which composable this lambda renders.
    public final int kind;
    public final Function0 action;
    public final Modifier modifier;

    public ActionContentLambda(Function0 action, Modifier modifier, int changed, int kind) {
        super();
        this.kind = kind;
        this.action = action;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object $composer, Object p2) {
        Composer composer = (Composer) $composer;
        ((Number) p2).intValue();
        // Kind 0 draws TopBar.renderBackIcon with flag seed 1. Any other kind draws
        // BottomSheetActions with seed 49. Both calls take their arguments in the order flags,
        // composer, modifier, action.
        switch (kind) {
            case 0 -> {
                TopBar.renderBackIcon(ChangedFlags.updateChangedFlags(1), composer, modifier, action);
                return Unit.INSTANCE;
            }
            default -> {
                BottomSheetContentKt.BottomSheetActions(ChangedFlags.updateChangedFlags(49), composer, modifier, action);
                return Unit.INSTANCE;
            }
        }
    }
}
