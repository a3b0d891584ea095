/*
 * One function class serves two composable calls, chosen by the kind fixed at construction. Kind 0
 * calls ProductItemComposables.PriceDisplay and reads first, second and third as a ProductTheme
 * and two Strings. Every other kind calls DownloadBottomSheetContentKt.showLorleBex and reads them
 * as an ItemList, a Function1 and a Modifier. The three slots are typed Object, so whoever builds
 * an instance must pair each kind with matching objects.
 */
package app.compose.bridge;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import collections.ItemList;

import de.galronia.app.legalassets.DownloadBottomSheetContentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DualLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DualLambda(Object first, Object second, Object third, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        // Only 0 is matched explicitly; kinds 1, 2 or -1 all take the default branch. The casts
        // run at invocation, so a mismatch between kind and captured objects surfaces here as
        // ClassCastException, not in the constructor.
        switch (kind) {
            case 0:
                ProductTheme style = (ProductTheme) first;
                String text = (String) second;
                String caption = (String) third;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int flags = ChangedFlags.withChangedFlags(1);
                ProductItemComposables.PriceDisplay(style, text, caption, composer, flags);
                break;
            default:
                ItemList items = (ItemList) first;
                Function1 onClick = (Function1) second;
                Modifier modifier = (Modifier) third;
                composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                flags = ChangedFlags.withChangedFlags(49);
                DownloadBottomSheetContentKt.showLorleBex(items, onClick, modifier, composer, flags);
                break;
        }
        return Unit.INSTANCE;
    }
}
