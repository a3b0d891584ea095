/*
 * Recomposes an icon action row: the captured action, label, optional icon, modifier and text
 * style are forwarded to IconActionRow together with the Composer handed to invoke. The flags are
 * derived from the stored changed value.
 */
package app.account.lambda;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import de.galronia.app.account.compose.AccountScreenKt;

import text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AccountScreenLambda implements Function2 {
    public final Function0 action;
    public final int label;
    /**
     * icon is a boxed Integer, so a null can be captured and is forwarded as it is.
     */
    public final Integer icon;
    public final Modifier modifier;
    public final TextStyle textStyle;
    /**
     * invoke sets the lowest bit before update, so a changed of 4 becomes 5 and a changed of 5
     * stays 5.
     */
    public final int changed;

    public AccountScreenLambda(Function0 action, int label, Integer icon, Modifier modifier, TextStyle textStyle, int changed) {
        this.action = action;
        this.label = label;
        this.icon = icon;
        this.modifier = modifier;
        this.textStyle = textStyle;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        AccountScreenKt.IconActionRow(this.action, this.label, this.icon, this.modifier, this.textStyle, composer, ChangedFlags.update(this.changed | 1));
        return Unit.INSTANCE;
    }
}
