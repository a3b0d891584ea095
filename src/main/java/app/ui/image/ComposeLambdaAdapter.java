/*
 * Serves two unrelated Function2 calls from one class, picked by which constructor ran: kind 0
 * replays coil.compose.a_2.b with an AsyncImagePainter, and kind 1 replays
 * BottomSheetContentKt.ContinueCancelSheet. The shared fields payload, arg2 and arg3 hold
 * different types per kind, and invoke casts them back according to kind.
 */
package app.ui.image;

import alignment.AlignmentHolder;

import app.compose.ui.BottomSheetContentKt;
import app.geometry.ChangedFlags;

import coil.compose.AsyncImagePainter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import scaling.ContentScaleSpec;

public final class ComposeLambdaAdapter implements Function2 {
    /**
     * Set only by the constructors, to 0 or 1; it must match what payload, arg2 and arg3 hold, or
     * the casts in invoke throw a ClassCastException.
     */
    public final int kind;
    public final Object payload;
    public final androidx.compose.ui.b_2 modifier;
    public final String contentDescription;
    public final Object arg2;
    public final Object arg3;
    public final int changedFlags;

    public ComposeLambdaAdapter(androidx.compose.ui.b_2 modifier, AsyncImagePainter asyncImagePainter, String contentDescription, AlignmentHolder alignmentHolder, ContentScaleSpec contentScale, int changedFlags) {
        this.kind = 0;
        this.modifier = modifier;
        this.payload = asyncImagePainter;
        this.contentDescription = contentDescription;
        this.arg2 = alignmentHolder;
        this.arg3 = contentScale;
        this.changedFlags = changedFlags;
    }

    /**
     * Stores the sheet state in payload and the continue and cancel actions in arg2 and arg3, in
     * that order, which is the order the default branch reads them in.
     */
    public ComposeLambdaAdapter(String contentDescription, androidx.compose.material3.o_2 sheetState, Function0 onContinue, Function0 onCancel, androidx.compose.ui.b_2 modifier, int changedFlags) {
        this.kind = 1;
        this.contentDescription = contentDescription;
        this.payload = sheetState;
        this.arg2 = onContinue;
        this.arg3 = onCancel;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) p1;
                ((Integer) p2).getClass();
                coil.compose.a_2.b(modifier, (AsyncImagePainter) payload, contentDescription, (AlignmentHolder) arg2, (ContentScaleSpec) arg3, composer, ChangedFlags.updateFlags(changedFlags | 1));
                return Unit.INSTANCE;
            // Reached for kind 1; in both branches the Integer argument is only null-checked, and
            // changedFlags is forwarded with its lowest bit set.
            default:
                androidx.compose.runtime.a_2 sheetComposer = (androidx.compose.runtime.a_2) p1;
                ((Integer) p2).getClass();
                BottomSheetContentKt.ContinueCancelSheet(contentDescription, (androidx.compose.material3.o_2) payload, (Function0) arg2, (Function0) arg3, modifier, sheetComposer, ChangedFlags.updateFlags(changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
