/*
 * Holds the arguments of one call to coil.compose.f_2.b, among them a painter, an alpha, a colour
 * filter and an autoSize flag, and replays that call as a Kotlin Function2. invoke casts its first
 * argument to androidx.compose.runtime.a_2, passes it after the captured values, and returns Unit.
 */
package app.ui.image;

import alignment.AlignmentHolder;

import color.ColorFilterSpec;

import androidx.compose.ui.graphics.painter.Painter;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import scaling.ContentScaleSpec;

public final class PainterImageCallback implements Function2 {
    public final ImagePainterState model;
    public final androidx.compose.ui.b_2 modifier;
    public final Painter painter;
    public final String contentDescription;
    public final AlignmentHolder alignment;
    public final ContentScaleSpec contentScale;
    public final float alpha;
    public final ColorFilterSpec colorFilter;
    public final boolean autoSize;
    public final int changedFlags;

    public PainterImageCallback(ImagePainterState imagePainterState, androidx.compose.ui.b_2 modifier, Painter painter, String contentDescription, AlignmentHolder alignmentHolder, ContentScaleSpec contentScale, float alpha, ColorFilterSpec colorFilter, boolean autoSize, int changedFlags) {
        this.model = imagePainterState;
        this.modifier = modifier;
        this.painter = painter;
        this.contentDescription = contentDescription;
        this.alignment = alignmentHolder;
        this.contentScale = contentScale;
        this.alpha = alpha;
        this.colorFilter = colorFilter;
        this.autoSize = autoSize;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) p1;
        ((Integer) p2).getClass();
        // Unlike the other image callbacks there is no second flags value; only changedFlags is
        // passed, with its lowest bit set, so 4 becomes 5.
        coil.compose.f_2.b(model, modifier, painter, contentDescription, alignment, contentScale, alpha, colorFilter, autoSize, composer, ChangedFlags.updateFlags(changedFlags | 1));
        return Unit.INSTANCE;
    }
}
