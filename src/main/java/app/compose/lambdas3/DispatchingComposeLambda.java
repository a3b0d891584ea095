/*
 * Draws either SheetContent.Separator or AccountScreenKt.HeaderTitle with the captured modifier
 * from a Compose content callback. The choice is made by the kind given as the constructor's third
 * argument.
 */
package app.compose.lambdas3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import de.galronia.app.account.compose.AccountScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Calls one of two composables with the captured modifier, chosen by {@code kind}. */
public final class DispatchingComposeLambda implements Function2 {
    public final int kind;
    public final Modifier modifier;

    public DispatchingComposeLambda(Modifier modifier, int unused, int kind) {
        this.kind = kind;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) changed).getClass();

        // Kind 0 selects the separator, and every other value, negatives included, selects the
        // header title. Both branches pass ChangedFlags.update(1) as flags, so the caller's
        // Integer affects neither the choice nor the flags.
        switch (kind) {
            case 0:
                int flags = ChangedFlags.update(1);
                SheetContent.Separator(modifier, composer, flags);
                return Unit.INSTANCE;
            default:
                int accountFlags = ChangedFlags.update(1);
                AccountScreenKt.HeaderTitle(modifier, composer, accountFlags);
                return Unit.INSTANCE;
        }
    }
}
