/*
 * Wraps either a product image or a chat input icon in a Kotlin two-argument function invoked with
 * a Composer and an Integer. Each constructor fixes the selector: the three-argument one selects
 * the product image and the four-argument one selects the input icon. The captured text is passed
 * to whichever composable is chosen.
 */
package app.addtobasket;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.b_2;

import com.ixbefen.chat.corelib.ui.box.composable.input.ChatInputKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextComposeLambda implements Function2 {
    public final int selector;
    public final String text;
    public final int changedFlags;
    public final b_2 modifier;

    public TextComposeLambda(String text, b_2 modifier, int changedFlags) {
        this.selector = 0;
        this.text = text;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }
    /**
     * modifierAlignment is not stored; invoke passes B0.f_2.q(1) in its place.
     */
    public TextComposeLambda(int updateChanges,int modifierAlignment,b_2 modifier, String contentDescription ){
        this.selector = 1;
        this.changedFlags = updateChanges;
        this.text = contentDescription;
        this.modifier = modifier;
    }

    // Function2 interface
    @Override
    public final Object invoke(Object composer, Object int0) {
        int selector = this.selector;
        final Composer composer2 = (Composer) composer;
        ((Integer) int0).intValue();
        switch (selector) {
            case 0: {
                // Sets the low bit of changedFlags before B0.f_2.q, so 2 becomes 3.
                AddToBasketRecommendationsComposablesKt.ProductImage(this.text, this.modifier, composer2, B0.f_2.q(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            default: {
                final String contentDescription = this.text;
                final int modifierAlignment = B0.f_2.q(1);

                // InputIcon takes its arguments in a different order: the flags first, then the
                // value from B0.f_2.q(1), the composer, the modifier and finally the text. Here
                // changedFlags is passed as given, without its low bit set.
                ChatInputKt.InputIcon(
                        this.changedFlags,
                        modifierAlignment,
                        composer2,
                        this.modifier,
                        contentDescription
                );
                return Unit.INSTANCE;
            }
        }
    }


}
