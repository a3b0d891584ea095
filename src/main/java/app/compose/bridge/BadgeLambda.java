/*
 * Two-argument function that calls ProductItemComposables.TagBadge with the badge, modifier, tag
 * and label captured at construction. The first invoke argument must be a Composer and the second
 * an Integer. The flags passed on come from ChangedFlags.withChangedFlags(49), not from the
 * caller's Integer.
 */
package app.compose.bridge;

import de.galronia.app.common.product.model.BadgeUiModel;
import de.galronia.app.common.product.model.ProductItemUiModel;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BadgeLambda implements Function2 {
    public final BadgeUiModel badge;
    public final Modifier modifier;
    public final ProductItemUiModel.Tag tag;
    public final String label;

    public BadgeLambda(BadgeUiModel badge, Modifier modifier, ProductItemUiModel.Tag tag, String label, int changed) {
        this.badge = badge;
        this.modifier = modifier;
        this.tag = tag;
        this.label = label;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int flags = ChangedFlags.withChangedFlags(49);
        ProductItemComposables.TagBadge(badge, modifier, tag, label, composer, flags);
        return Unit.INSTANCE;
    }
}
