/*
 * Defers one of three error-screen composables behind a Function2 whose kind picks the target.
 * Kind 0 sends modifier and content, as a composable lambda, to b_2.d. Kind 1 sends content, as an
 * UnrecoverableErrorUiModel, to ErrorComposables.ErrorContent. Any other kind sends content, as a
 * String, to CurtainImageKt2.CurtainImage. All three pass the stored flags with bit 0 set through
 * ChangedFlags.update.
 */
package app.text.contextmenu;

import androidx.compose.foundation.text.contextmenu.internal.b_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import app.compose.ui.CurtainImageKt2;
import app.error.mapper.ErrorComposables;
import app.geometry.ChangedFlags;

import de.galronia.app.common.compose.error.model.UnrecoverableErrorUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ErrorComposable implements Function2 {
    public final int kind;
    public final Object content;
    public final Modifier modifier;
    public final int flags;

    /**
     * Takes flags first and kind second. content must match the type that the chosen kind casts
     * to, or invoke throws ClassCastException.
     */
    public ErrorComposable(int flags, int kind, Modifier modifier, Object content) {
        this.kind = kind;
        this.content = content;
        this.modifier = modifier;
        this.flags = flags;
    }

    /**
     * Always produces kind 0, so content here must be a composable lambda.
     */
    public ErrorComposable(Modifier modifier, ComposableLambdaImpl composable, int flags) {
        kind = 0;
        this.modifier = modifier;
        this.content = composable;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object c) {

        switch (kind) {
            case 0:
                Composer a = (Composer) composer;
                ((Integer) c).intValue();
                int flags = ChangedFlags.update(this.flags | 1);
                b_2.d(modifier, (ComposableLambdaImpl) content, a, flags);
                break;
            case 1:
                UnrecoverableErrorUiModel data = (UnrecoverableErrorUiModel) content;
                Composer a2 = (Composer) composer;
                ((Integer) c).intValue();
                ErrorComposables.ErrorContent(data,  modifier,
                    a2, ChangedFlags.update(this.flags | 1));
                break;
            // Reached by every kind other than 0 and 1, including negative values from the
            // four-argument constructor.
            default:
                Composer a3 = (Composer) composer;
                ((Integer) c).intValue();
                CurtainImageKt2.CurtainImage( (String) content, modifier, a3,
                    ChangedFlags.update(this.flags | 1));
        }
         return Unit.INSTANCE;
    }
}
