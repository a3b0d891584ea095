/*
 * Dismiss action for the voucher sheet: each call launches, in the given scope, a new fragment
 * coroutine built around the fragment, and returns Unit without waiting for it to finish.
 */
package de.galronia.app.product.detail.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.mapper3.CoroutineBuilders;
import coroutines.CoroutineScope;

public final class VoucherBottomSheetDismissHandler implements Function0<Unit> {

    public final CoroutineScope scope;
    public final ProductDetailFragment fragment;

    public VoucherBottomSheetDismissHandler(CoroutineScope scope, ProductDetailFragment fragment) {
        this.scope = scope;
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        CoroutineBuilders.launch(
                scope,
                null,
                null,
                new ProductDetailFragment$VoucherBottomSheetView$1$2$1$1(fragment, null),
                3
        );
        return Unit.a;
    }

}
