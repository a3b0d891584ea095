/*
 * Composable body of the product detail fragment's voucher bottom sheet. On a pass that is not
 * skipped it keeps one effect coroutine and hands it to launchedEffect with the fragment's h1()
 * context as key; then, while sheetState.d() is true, it shows the voucher sheet for voucherCode
 * with a dismiss handler. Both objects are read back with composer.x() in a fixed order, so the
 * effect read must stay before the dismiss read.
 */
package de.galronia.app.product.detail.fragment;

import bottomsheet.SheetComponentsKt;

import platform.PlatformHandle;

import android.content.Context;

import androidx.compose.material3.o_2;
import androidx.compose.runtime.Composer;
import androidx.lifecycle.v_2;

import runtime.ComposeEffects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import coroutines.CoroutineScope;

public final class VoucherBottomSheetContent implements Function2<Composer, Integer, Unit> {

    public final ProductDetailFragment fragment;
    public final v_2 owner;
    public final CoroutineScope scope;
    public final o_2 sheetState;
    public final PlatformHandle voucherState;
    public final String voucherCode;

    public VoucherBottomSheetContent(ProductDetailFragment fragment,
                                     v_2 owner,
                                     CoroutineScope scope,
                                     o_2 sheetState,
                                     PlatformHandle voucherState,
                                     String voucherCode) {
        this.fragment = fragment;
        this.owner = owner;
        this.scope = scope;
        this.sheetState = sheetState;
        this.voucherState = voucherState;
        this.voucherCode = voucherCode;
    }

    @Override
    public final Unit q(Composer composer, Integer changed) {
        // When composer.p returns false, the else branch calls composer.E and none of the objects
        // below are touched.
        if (composer.p(changed & 1, (changed & 3) != 2)) {
            Context context = fragment.h1();
            // Single | rather than || makes every check run on every pass, whichever one returns
            // true first.
            boolean effectInvalid = composer.z(owner) | composer.z(fragment) | composer.z(scope)
                    | composer.K(sheetState) | composer.z(voucherState);
            Object effect = composer.x();
            // sentinel returned by the composer when nothing has been remembered yet
            Object empty = Composer.Companion.a;
            // The effect is rebuilt only when a captured value is reported changed or nothing is
            // stored yet; otherwise the stored coroutine is reused.
            if (effectInvalid || effect == empty) {
                effect = new ProductDetailFragment$VoucherBottomSheetView$1$1$1(owner, fragment, scope, voucherState,
                        sheetState, null);
                composer.q(effect);
            }
            ComposeEffects.launchedEffect(composer, context, (Function2) effect);
            // Each branch opens with its own composer.L call, and the single composer.F below
            // closes whichever branch ran.
            if (sheetState.d()) {
                composer.L(-1038051948);
                boolean dismissInvalid = composer.z(scope) | composer.z(fragment);
                Object onDismiss = composer.x();
                // The dismiss handler depends only on scope and fragment, so a change to
                // sheetState or voucherCode does not replace it.
                if (dismissInvalid || onDismiss == empty) {
                    onDismiss = new VoucherBottomSheetDismissHandler(scope, fragment);
                    composer.q(onDismiss);
                }
                SheetComponentsKt.VoucherBottomSheet(
                        voucherCode,
                        sheetState,
                        null,
                        (Function0) onDismiss,
                        composer,
                        0
                );
            } else {
                composer.L(2129218418);
            }
            composer.F();
        } else {
            composer.E();
        }
        return Unit.a;
    }

}
