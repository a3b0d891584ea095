/*
 * A two-argument Compose callback that replays VoucherSection with the captured modifier, the two
 * colour values, the content lambda and the stored changed flags, using the composer it receives.
 */
package app.compose.content;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import de.galronia.app.zenvivel.player.productlist.compose.ProductListComposablesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProductListLambda implements Function2 {
    public final Modifier modifier;
    /**
     * Kept as a raw long and passed straight through; invoke neither reads nor converts it.
     */
    public final long backgroundColor;
    public final long contentColor;
    public final ComposableLambdaImpl content;
    public final int changedFlags;

    public ProductListLambda(
        Modifier modifier,
        long backgroundColor,
        long contentColor,
        ComposableLambdaImpl content,
        int changedFlags
    ) {
        this.modifier = modifier;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The changed argument only has to pass the Integer cast; update receives the stored
        // changedFlags with bit 0 set.
        int changed = ChangedFlags.update(changedFlags | 1);
        ProductListComposablesKt.VoucherSection(modifier, backgroundColor, contentColor, content, composer, changed);
        return Unit.INSTANCE;
    }
}
