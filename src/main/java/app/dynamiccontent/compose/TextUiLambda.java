/*
 * Replays TextBlock.renderText with a captured text model, color, modifier and text style each
 * time it is invoked with a Composer.
 */
package app.dynamiccontent.compose;

import de.galronia.app.dynamiccontent.model.subcomponent.TextUiModel;
import app.geometry.ChangedFlags;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextUiLambda implements Function2 {
    public final TextUiModel text;
    public final long color;
    public final Modifier modifier;
    public final TextStyle textStyle;
    /**
     * Two flag words are captured. $changed is passed through ChangedFlags.updateChangedFlags with
     * bit 0 set, while $changed1 reaches renderText exactly as stored, without that call.
     */
    public final int $changed;
    public final int $changed1;

    public TextUiLambda(
            TextUiModel text,
            long color,
            Modifier modifier,
            TextStyle textStyle,
            int $changed,
            int $changed1
    ) {
        super();
        this.text = text;
        this.color = color;
        this.modifier = modifier;
        this.textStyle = textStyle;
        this.$changed = $changed;
        this.$changed1 = $changed1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        ((Number) p2).intValue();
        // The order is text, color, modifier, style, composer, then both flag words. This matches
        // the constructor order, except that the flags come after the composer.
        TextBlock.renderText(
                this.text,
                this.color,
                this.modifier,
                this.textStyle,
                $composer,
                ChangedFlags.updateChangedFlags($changed | 1),
                $changed1
        );
        return Unit.INSTANCE;
    }
}
