/*
 * Maps an AsyncImagePainter state to one that carries caller-supplied painters: a c_2 state takes
 * loadingPainter, and a b_2 state takes errorPainter or fallbackPainter. When the matching painter
 * is null, or the state is of any other type, the same state object is returned, so a mapper built
 * with three nulls returns every state as is.
 */
package app.ui.image;

import androidx.compose.ui.graphics.painter.Painter;

import coil.compose.AsyncImagePainter;
import coil.request.NullRequestDataException;

import kotlin.jvm.functions.Function1;

public final class PainterStateMapper implements Function1 {
    public final Painter loadingPainter;
    public final Painter errorPainter;
    public final Painter fallbackPainter;

    public PainterStateMapper(Painter loadingPainter, Painter errorPainter, Painter fallbackPainter) {
        this.loadingPainter = loadingPainter;
        this.errorPainter = errorPainter;
        this.fallbackPainter = fallbackPainter;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        AsyncImagePainter.a_2 state = (AsyncImagePainter.a_2) p1;
        if (state instanceof AsyncImagePainter.a_2.c_2) {
            Painter painter = loadingPainter;
            if (painter != null) {
                return new AsyncImagePainter.a_2.c_2(painter);
            }
        } else if (state instanceof AsyncImagePainter.a_2.b_2) {
            AsyncImagePainter.a_2.b_2 errorState = (AsyncImagePainter.a_2.b_2) state;
            // A NullRequestDataException error takes fallbackPainter and any other error takes
            // errorPainter; the original error result b is kept either way.
            if (errorState.b.throwable instanceof NullRequestDataException) {
                Painter painter2 = fallbackPainter;
                if (painter2 != null) {
                    // With fallbackPainter null this branch falls through to the final return of
                    // the unchanged state.
                    return new AsyncImagePainter.a_2.b_2(painter2, errorState.b);
                }
            } else {
                // state is reassigned to the same object, so with errorPainter null the incoming
                // error state itself is returned.
                state = errorState;
                Painter painter3 = errorPainter;
                if (painter3 != null) {
                    state = new AsyncImagePainter.a_2.b_2(painter3, errorState.b);
                }
            }
        }
        return state;
    }
}
