/*
 * Holds the arguments of one call to coil.compose.f_2.a, including a ComposableLambdaImpl for the
 * content, and replays that call when invoked as a Kotlin Function2. invoke casts its first
 * argument to androidx.compose.runtime.a_2, passes it after the captured values, and returns Unit.
 */
package app.ui.image;

import alignment.AlignmentHolder;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import scaling.ContentScaleSpec;

public final class ComposableImageCallback implements Function2 {
    public final DebugInformationDialogViewModel model;
    public final androidx.compose.ui.b_2 modifier;
    public final Function1 onLoading;
    public final Function1 onError;
    public final AlignmentHolder alignment;
    public final ContentScaleSpec contentScale;
    public final ComposableLambdaImpl content;
    public final int changedFlags;
    public final int defaultFlags;

    public ComposableImageCallback(DebugInformationDialogViewModel debugInformationDialogViewModel, androidx.compose.ui.b_2 modifier, Function1 onLoading, Function1 onError, AlignmentHolder alignmentHolder, ContentScaleSpec contentScale, ComposableLambdaImpl composableLambdaImpl, int changedFlags, int defaultFlags) {
        this.model = debugInformationDialogViewModel;
        this.modifier = modifier;
        this.onLoading = onLoading;
        this.onError = onError;
        this.alignment = alignmentHolder;
        this.contentScale = contentScale;
        this.content = composableLambdaImpl;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) p1;
        ((Integer) p2).getClass();
        // The content lambda goes just before the composer; the lowest bit of changedFlags is
        // forced on, for example 0 becomes 1, and defaultFlags is passed as stored.
        coil.compose.f_2.a(model, modifier, onLoading, onError, alignment, contentScale, content, composer, ChangedFlags.updateFlags(changedFlags | 1), ChangedFlags.updateFlags(defaultFlags));
        return Unit.INSTANCE;
    }
}
