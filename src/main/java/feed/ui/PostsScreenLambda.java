/*
 * Compose lambda with two forms, picked by the constructor used. The Integer constructor sets kind
 * 0 and renders StreamsFeedContent.CountLabel; the Function0 constructor sets kind 1 and renders
 * PostsScreenKt.PrimaryButton. The roles of flags and extraFlags swap between the forms.
 */
package feed.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import de.galronia.app.zenvivel.feed.post.compose.PostsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PostsScreenLambda implements Function2 {
    public final int kind;
    public final int flags;
    public final Object arg;
    public final Modifier modifier;
    public final int extraFlags;

    /**
     * In this form, flags is the first argument CountLabel gets, and extraFlags has bit 0 set
     * before ChangedFlags.update, so extraFlags 2 is passed as 3.
     */
    public PostsScreenLambda(int i, Integer num, Modifier modifier, int i2) {
        this.kind = 0;
        this.flags = i;
        this.arg = num;
        this.modifier = modifier;
        this.extraFlags = i2;
    }

    /**
     * Here flags feeds ChangedFlags.update after its bit 0 is set, and extraFlags is handed
     * unchanged to PrimaryButton as its last argument.
     */
    public PostsScreenLambda(Function0 function0, Modifier modifier, int i, int i2) {
        this.kind = 1;
        this.arg = function0;
        this.modifier = modifier;
        this.flags = i;
        this.extraFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // kind 0 renders the count label, kind 1 the posts screen button
        switch (kind) {
            case 0:
                Integer num = (Integer) arg;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int updatedChanged = ChangedFlags.update(extraFlags | 1);
                StreamsFeedContent.CountLabel(flags, num, modifier, composer, updatedChanged);
                return Unit.INSTANCE;
            default:
                Function0 function0 = (Function0) arg;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updatedChanged2 = ChangedFlags.update(flags | 1);
                PostsScreenKt.PrimaryButton(function0, modifier, composer2, updatedChanged2,
                        extraFlags);
                return Unit.INSTANCE;
        }
    }
}
