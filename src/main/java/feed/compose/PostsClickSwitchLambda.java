/*
 * Shares one Function2 between two clickable composables. On invoke, the Composer is cast, the
 * Integer argument is checked, and the captured modifier and action are passed to the composable
 * selected by variant, with flags from update(1).
 */
package feed.compose;

import de.galronia.app.zenvivel.feed.post.compose.PostsScreenKt;

import de.galronia.app.legalassets.DownloadBottomSheetContentKt;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Composable lambda shared by two clickable composables; {@code variant} selects the one rendered. */
public final class PostsClickSwitchLambda implements Function2 {
    /**
     * 0 renders TextWithIconButton; any other value renders showTitleBar from the bottom sheet
     * composables.
     */
    public final int variant;
    public final Modifier modifier;
    public final Function0 action;

    /**
     * The parameter order is action, modifier, changed, variant. This differs from the account
     * switch lambda, which takes variant second, so check the order when constructing.
     */
    public PostsClickSwitchLambda(Function0 action, Modifier modifier, int changed, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                PostsScreenKt.TextWithIconButton(ChangedFlags.update(1), composer, this.modifier, this.action);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                DownloadBottomSheetContentKt.showTitleBar(ChangedFlags.update(1), composer2, this.modifier, this.action);
                return Unit.INSTANCE;
        }
    }
}
