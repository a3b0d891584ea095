/*
 * Renders a single label through LabelText using the captured label and modifier each time Compose
 * invokes it with a Composer.
 */
package app.account.lambda;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import de.galronia.app.account.compose.AccountScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AccountRowLambda implements Function2 {
    public final int label;
    public final Modifier modifier;

    public AccountRowLambda(int label, Modifier modifier, int changed) {
        this.label = label;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The arguments go in LabelText's order: label, flags, Composer, then modifier. The flags
        // come from update(1), not from the constructor's changed value.
        AccountScreenKt.LabelText(this.label, ChangedFlags.update(1), composer, this.modifier);
        return Unit.INSTANCE;
    }
}
