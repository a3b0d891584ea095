/*
 * Draws either a sales campaign label or a product's brand and title, depending on kind. The
 * constructor captures the flags, kind, modifier and a model typed Object. Invoke casts the model
 * to CategoryUiModel.SalesCampaign for kind 0, or to ProductItemUiModel for any other kind. It
 * then calls CategoryComponentsKt.SalesCampaignLabel or ProductItemView.ProductBrandAndTitle with
 * the Composer from its first argument.
 */
package app.categories.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.ui.ProductItemView;
import app.geometry.ChangedFlags;

import de.galronia.app.categories.model.CategoryUiModel;
import de.galronia.app.common.product.model.ProductItemUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SalesCampaignLambda implements Function2 {
    public final int kind;
    public final Object model;
    public final Modifier modifier;
    public final int changedFlags;

    /**
     * Parameters arrive as flags, kind, modifier, model; the first two are both ints, so swapping
     * them sends the call down the wrong branch.
     */
    public SalesCampaignLambda(int changedFlags, int kind, Modifier modifier, Object model) {
        this.kind = kind;
        this.model = model;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                CategoryUiModel.SalesCampaign salesCampaign = (CategoryUiModel.SalesCampaign) this.model;
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                int flags = ChangedFlags.update(this.changedFlags | 1);
                Modifier modifier = this.modifier;
                CategoryComponentsKt.SalesCampaignLabel(salesCampaign, modifier, composer, flags);
                return Unit.INSTANCE;
            default:
                ProductItemUiModel productItemUiModel = (ProductItemUiModel) this.model;
                Composer composer2 = (Composer) p1;
                ((Number) p2).intValue();
                // Both branches compute the flag argument the same way: changedFlags with its
                // lowest bit set (2 becomes 3), then passed through ChangedFlags.update.
                int flags2 = ChangedFlags.update(this.changedFlags | 1);
                Modifier modifier2 = this.modifier;
                ProductItemView.ProductBrandAndTitle(productItemUiModel, modifier2, composer2, flags2);
                return Unit.INSTANCE;
        }
    }
}
