/*
 * Re-issues ButtonBlock.renderButton with a captured button model, color, click callback and
 * modifier each time it is invoked with a Composer.
 */
package app.dynamiccontent.compose;

import de.galronia.app.dynamiccontent.model.subcomponent.ButtonUiModel;
import app.geometry.ChangedFlags;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonUiLambda implements Function2 {
    public final ButtonUiModel button;
    public final long color;
    public final Function0 onClick;
    public final Modifier modifier;

    public ButtonUiLambda(ButtonUiModel button, long color, Function0 onClick, Modifier modifier, int changed) {
        super();
        this.button = button;
        this.color = color;
        this.onClick = onClick;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object $composer, Object p2) {
        Composer composer = (Composer) $composer;
        ((Number) p2).intValue();
        // The flags are seeded with the constant 1 rather than a captured value, so every replay
        // passes the same result of ChangedFlags.updateChangedFlags.
        int flags = ChangedFlags.updateChangedFlags(1);
        ButtonBlock.renderButton(button, color, onClick, modifier, composer, flags);
        return Unit.INSTANCE;
    }
}
