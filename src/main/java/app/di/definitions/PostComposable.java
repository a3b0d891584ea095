/*
 * Wraps one of two single-argument composables into a content lambda: variant 0 renders the
 * personal-data event content with a callback, and any other variant renders post info with a
 * modifier. The one stored argument is cast to whichever type the branch needs, so it must match
 * the variant chosen at construction.
 */
package app.di.definitions;

import androidx.compose.runtime.Composer;

import de.galronia.app.personaldata.PersonalDataScreenKt;
import de.galronia.app.zenvivel.feed.post.compose.PostInfoKt;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PostComposable implements Function2 {

    /** Selects which composable this lambda renders. */
    public final int variant;

    public final Object argument;

    public final int changed;

    /**
     * The first int is the changed bits and the second the variant, so new PostComposable(2, 0,
     * onEvent) renders EventContent, and the update call receives 3.
     */
    public PostComposable(int i, int i2, Object obj) {
        this.variant = i2;
        this.argument = obj;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Function1 function1 = (Function1) this.argument;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                PersonalDataScreenKt.EventContent(function1, composer, ChangedFlags.update(this.changed | 1));
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.ui.b_2 modifier = (androidx.compose.ui.b_2) this.argument;
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                PostInfoKt.PostInfo(modifier, composer2, ChangedFlags.update(this.changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
