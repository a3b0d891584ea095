/*
 * Holds the arguments of one ReactionChip call so the chip can be composed again through invoke,
 * which casts its first argument to the Composer and ignores the second.
 */
package chat.reactions;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;

import com.ixbefen.chat.corelib.ui.box.composable.reaction.FadingReactionBoxKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ReactionLambda implements Function2 {

    public final long color;
    public final ReactionEntry reaction;
    public final long backgroundColor;
    public final Function0 onClick;
    public final androidx.compose.ui.b_2 modifier;

    public ReactionLambda(long color, ReactionEntry reaction, long backgroundColor, Function0 onClick, androidx.compose.ui.b_2 modifier, int changedFlags) {
        this.color = color;
        this.reaction = reaction;
        this.backgroundColor = backgroundColor;
        this.onClick = onClick;
        this.modifier = modifier;
    }

    /**
     * Returns Unit.INSTANCE, as a Kotlin Function2 must; the color, reaction, background color,
     * click callback and modifier captured at construction go to ReactionChip unchanged.
     */
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        FadingReactionBoxKt.ReactionChip(this.color, this.reaction, this.backgroundColor, this.onClick, this.modifier, composer, ChangedFlags.updateFlags(1));
        return Unit.INSTANCE;
    }
}
