/*
 * Draws one resource icon, tinted Color2.HIGHLIGHT, at ChatComposeContent.AvatarSize. The icon
 * gets a layout callback that feeds onLayout and a draw lambda built from the packed offset and
 * the radius. Both lambdas are kept in the Composer's remembered slots, so recompositions reuse
 * them.
 */
package app.ui.compose6;

import app.util.Color2;

import app.dynamiccontent.compose.StateSetterLambda;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import androidx.compose.runtime.MutableState;

import app.compose.image.ResourceIconKt;

import de.galronia.app.zenvivel.player.chat.compose.ChatComposeContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChatImageComposable implements Function2 {
    public final MutableState onLayout;
    public final float offsetX;
    public final float offsetY;
    public final float radius;

    public ChatImageComposable(float offsetX, float offsetY, float radius, MutableState onLayout) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.radius = radius;
        this.onLayout = onLayout;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            Modifier sized = androidx.compose.foundation.layout.s_2.k(Modifier.a_2.d, ChatComposeContent.AvatarSize);
            // A remembered value equal to Composer.Companion.getEmpty() means nothing is stored
            // yet. Only then is a StateSetterLambda over onLayout created and stored, so later
            // passes reuse the first instance.
            Object remembered = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (remembered == empty) {
                remembered = new StateSetterLambda(3, this.onLayout);
                composer.updateRememberedValue(remembered);
            }
            Modifier positioned = androidx.compose.ui.layout.r_2.a(sized, (Function1) remembered);
            float x = this.offsetX;
            float y = this.offsetY;
            // Both offsets packed into one long: x in the high 32 bits, y in the low 32 bits
            long packedOffset = (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
            float currentRadius = this.radius;
            // The single | evaluates both calls on every pass; with || the second call would be
            // skipped whenever the first returned true.
            boolean changed = composer.c(currentRadius) | composer.e(packedOffset);
            Object drawLambda = composer.rememberedValue();
            // The AlphaColorDrawLambda in the slot is replaced only when changed is true or the
            // slot is still empty.
            if (changed || drawLambda == empty) {
                drawLambda = new AlphaColorDrawLambda(packedOffset, currentRadius);
                composer.updateRememberedValue(drawLambda);
            }
            ResourceIconKt.ResourceIcon(2131231131, androidx.compose.ui.draw.b_2.c(positioned, (Function1) drawLambda), Color2.HIGHLIGHT, 0L, 0.0f, 0.0f, composer, 3120, 112);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
