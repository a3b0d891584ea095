/*
 * Adapts one of two account screen sections to the Function2 shape Compose uses for composable
 * content. When invoked with a Composer and an Integer, it forwards the captured modifier and
 * action to the section chosen by variant.
 */
package app.account.lambda;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import de.galronia.app.account.compose.AccountScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Composable lambda shared by two account sections; {@code variant} selects the one rendered. */
public final class AccountComposeSwitchLambda implements Function2 {
    /**
     * 0 selects ActionsSection, and every other value, including negatives, selects LegalSection.
     */
    public final int variant;
    public final Modifier modifier;
    public final Function1 action;

    public AccountComposeSwitchLambda(int changed, int variant, Modifier modifier, Function1 action) {
        this.variant = variant;
        this.modifier = modifier;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // A first argument that is not a Composer fails this cast, and a null or
                // non-Integer second argument fails on the next line, so no section is called with
                // bad input.
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The arguments follow the section's own parameter order: flags, Composer,
                // modifier, then action.
                AccountScreenKt.ActionsSection(ChangedFlags.update(1), composer, this.modifier, this.action);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                AccountScreenKt.LegalSection(ChangedFlags.update(1), composer2, this.modifier, this.action);
                return Unit.INSTANCE;
        }
    }
}
