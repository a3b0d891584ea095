/*
 * Chooses between FeedbackDialog.showDialog and ChatComposeContent.ClearButton by the stored kind.
 * It passes the composer, modifier and action to whichever one it calls.
 */
package app.dynamiccontent.sections;

import de.galronia.app.zenvivel.player.chat.compose.ChatComposeContent;

import B0.f_2;
import androidx.compose.runtime.a_2;
import androidx.compose.ui.b_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableDispatch implements Function2 {
    public final int kind;
    public final Function0 action;
    public final b_2 modifier;
    
    public ComposableDispatch(Function0 action, b_2 modifier, int changed, int kind) {
        this.kind = kind;
        this.action = action;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        a_2 composer = (a_2) o;
        int intValue = (Integer) o2;
        // kind 0 calls showDialog with f_2.q(7). Any other kind, such as 1 or 3, calls ClearButton
        // with f_2.q(49). Both calls take the flag, then the composer, the modifier and the
        // action, in that order.
        switch (kind) {
            case 0:
                FeedbackDialog.showDialog(f_2.q(7), composer, modifier, action);
                break;
            default:
                ChatComposeContent.ClearButton(f_2.q(49), composer, modifier, action);
                break;
        }
        return Unit.INSTANCE;
    }

}
