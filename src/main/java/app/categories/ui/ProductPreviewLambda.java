/*
 * Picks one of three composables by kind: CategoryLabel for a CategoryUiModel, ReactionText.Styled
 * for a TextStyle plus composable content, and ProductItemView.ProductDetails for a
 * ProductItemUiModel. The single constructor takes kind and both captured values as Object. The
 * caller must therefore supply types that match the kind, or the casts in invoke throw
 * ClassCastException.
 */
package app.categories.ui;

import material.ReactionText;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import app.compose.ui.ProductItemView;
import app.geometry.ChangedFlags;

import de.galronia.app.categories.model.CategoryUiModel;
import de.galronia.app.common.product.model.ProductItemUiModel;

import text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProductPreviewLambda implements Function2 {
    public final int kind;
    public final Object model;
    /**
     * Holds a Modifier for kind 0 and for the default branch, but a ComposableLambdaImpl content
     * block for kind 1.
     */
    public final Object modifier;
    public final int changedFlags;

    /**
     * The argument order is changedFlags first and kind second; both are ints, so swapping them
     * compiles but selects a different branch.
     */
    public ProductPreviewLambda(int changedFlags, int kind, Object model, Object modifier) {
        this.kind = kind;
        this.model = model;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                CategoryUiModel categoryUiModel = (CategoryUiModel) this.model;
                Modifier modifier = (Modifier) this.modifier;
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                CategoryComponentsKt.CategoryLabel(categoryUiModel, modifier, composer, ChangedFlags.update(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 1:
                TextStyle textStyle = (TextStyle) this.model;
                ComposableLambdaImpl content = (ComposableLambdaImpl) this.modifier;
                Composer composer2 = (Composer) p1;
                ((Number) p2).intValue();
                // Every branch sets the lowest bit of the captured flags before
                // ChangedFlags.update. With changedFlags 0, the value handed to update is 1.
                ReactionText.Styled(textStyle, content, composer2, ChangedFlags.update(this.changedFlags | 1));
                return Unit.INSTANCE;
            // Any kind other than 0 or 1 lands here.
            default:
                ProductItemUiModel productItemUiModel = (ProductItemUiModel) this.model;
                Modifier modifier2 = (Modifier) this.modifier;
                Composer composer3 = (Composer) p1;
                ((Number) p2).intValue();
                ProductItemView.ProductDetails(productItemUiModel, modifier2, composer3, ChangedFlags.update(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
