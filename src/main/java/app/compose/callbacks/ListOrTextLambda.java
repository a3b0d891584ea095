/*
 * Replays either a filter item grid or a comment text field as a Compose content function, chosen
 * by which constructor built the object. Kind 0 holds a List and forwards it to
 * FilterSelectionScreenKt.FilterItemGrid. Kind 1 holds a String and forwards it to
 * ShowSurveyComposables.CommentTextField. Both share the index, enabled flag, change callback,
 * modifier and captured flags, and both set the low bit of those flags before calling
 * ChangedFlags.update.
 */
package app.compose.callbacks;

import java.util.List;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.buttons.ShowSurveyComposables;
import app.geometry.ChangedFlags;

import de.galronia.app.search.filter.selection.compose.FilterSelectionScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListOrTextLambda implements Function2 {
    public final int kind;
    public final int index;
    /**
     * Typed Object because it is a List for kind 0 and a String for kind 1; the casts in invoke
     * depend on that pairing.
     */
    public final Object content;
    public final boolean enabled;
    public final Function1 onChange;
    public final Modifier modifier;
    public final int changedFlags;

    public ListOrTextLambda(int index, List content, boolean enabled, Function1 onChange, Modifier modifier, int changedFlags) {
        this.kind = 0;
        this.index = index;
        this.content = content;
        this.enabled = enabled;
        this.onChange = onChange;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    /**
     * The parameters come in a different order from the list constructor, with flags, modifier and
     * text before the callback. Positional arguments therefore cannot be copied from one
     * constructor call to the other.
     */
    public ListOrTextLambda(int index, int changedFlags, Modifier modifier, String content, Function1 onChange, boolean enabled) {
        this.kind = 1;
        this.index = index;
        this.content = content;
        this.enabled = enabled;
        this.onChange = onChange;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                int changedFlags2 = ChangedFlags.update(this.changedFlags | 1);
                FilterSelectionScreenKt.FilterItemGrid(
                        this.index,
                        (List) this.content,
                        this.enabled,
                        this.onChange,
                        this.modifier,
                        (Composer) first,
                        changedFlags2);
                return Unit.INSTANCE;
            // Every kind other than 0 reaches this branch, which casts content to String.
            default:
                int changedFlags3 = ChangedFlags.update(this.changedFlags | 1);
                // CommentTextField takes its arguments in its own order, with the changed value
                // and Composer ahead of the modifier, text, callback and enabled flag.
                ShowSurveyComposables.CommentTextField(
                        this.index,
                        changedFlags3,
                        (Composer) first,
                        this.modifier,
                        (String) this.content,
                        this.onChange,
                        this.enabled);
                return Unit.INSTANCE;
        }
    }
}
