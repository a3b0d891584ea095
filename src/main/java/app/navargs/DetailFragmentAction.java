/*
 * A no-argument action bound to a ProductDetailFragment. The kind set at construction picks
 * between building a fresh ProductDetailViewState and sending an ActionRequested event to the
 * fragment's view model.
 */
package app.navargs;

import de.galronia.app.presentation.productdetail.ProductDetailUiEvent;
import de.galronia.app.product.detail.fragment.ProductDetailFragment;
import de.galronia.app.viewmodel.UniDirectionalDataFlowViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose.lambda.Function1Lambda;
import Xl.ProductDetailViewState;

public final class DetailFragmentAction implements Function0 {
    public final int kind;
    public final ProductDetailFragment fragment;

    public DetailFragmentAction(ProductDetailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Each call builds a new view state around a new Function1Lambda tagged 7 that
                // holds the fragment; nothing is cached between calls.
                return new ProductDetailViewState(new Function1Lambda(7, this.fragment));
            // Every kind other than 0 takes this branch and returns Unit.
            default:
                UniDirectionalDataFlowViewModel model = this.fragment.getViewModel();
                model.onEvent(ProductDetailUiEvent.ActionRequested.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
