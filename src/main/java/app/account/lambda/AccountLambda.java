/*
 * Recomposes the account loading content: invoke casts the Composer, checks the Integer argument
 * and calls LoadingContent with the captured modifier.
 */
package app.account.lambda;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import de.galronia.app.account.compose.AccountScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AccountLambda implements Function2 {
    public final Modifier modifier;
    public final int changed;

    public AccountLambda(Modifier modifier, int changed) {
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // changed | 1 sets the lowest bit before update, so a changed of 6 goes in as 7, while an
        // odd value such as 7 goes in as it is.
        AccountScreenKt.LoadingContent(this.modifier, composer, ChangedFlags.update(this.changed | 1));
        return Unit.INSTANCE;
    }
}
