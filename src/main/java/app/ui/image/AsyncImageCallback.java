/*
 * Holds the arguments of one call to coil.compose.a_2.a so that call can be replayed later as a
 * Kotlin Function2. The constructor stores them, and invoke casts its first argument to
 * androidx.compose.runtime.a_2, checks the second, and forwards every captured value in its
 * original order.
 */
package app.ui.image;

import alignment.AlignmentHolder;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import scaling.ContentScaleSpec;

public final class AsyncImageCallback implements Function2 {
    public final DebugInformationDialogViewModel model;
    public final String contentDescription;
    public final androidx.compose.ui.b_2 modifier;
    public final Function1 onLoading;
    public final Function1 onError;
    public final AlignmentHolder alignment;
    public final ContentScaleSpec contentScale;
    public final int changedFlags;
    public final int defaultFlags;

    public AsyncImageCallback(DebugInformationDialogViewModel debugInformationDialogViewModel, String contentDescription, androidx.compose.ui.b_2 modifier, Function1 onLoading, Function1 onError, AlignmentHolder alignmentHolder, ContentScaleSpec contentScale, int changedFlags, int defaultFlags) {
        this.model = debugInformationDialogViewModel;
        this.contentDescription = contentDescription;
        this.modifier = modifier;
        this.onLoading = onLoading;
        this.onError = onError;
        this.alignment = alignmentHolder;
        this.contentScale = contentScale;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) p1;
        ((Integer) p2).getClass();
        // changedFlags is passed with its lowest bit set, so 6 becomes 7, while defaultFlags goes
        // to updateFlags as stored.
        coil.compose.a_2.a(model, contentDescription, modifier, onLoading, onError, alignment, contentScale, composer, ChangedFlags.updateFlags(changedFlags | 1), ChangedFlags.updateFlags(defaultFlags));
        return Unit.INSTANCE;
    }
}
