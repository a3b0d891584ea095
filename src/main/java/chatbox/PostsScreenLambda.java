/*
 * Serves two composables through one class. The constructor used sets AslShader to 0 or 1, and
 * invoke switches on it to call either InitializedDisplayPredicate.Placeholder or
 * PostsScreenKt.PostLoadingPlaceholder.
 */
package chatbox;

import de.galronia.app.zenvivel.feed.post.compose.PostsScreenKt;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PostsScreenLambda implements Function2 {
    public final int AppCompatTheme;
    public final int AslShader;
    public final Modifier AttrBindingKt;
    public final int abfProgressIndicatorStyle;

    /**
     * Here the changed argument goes to abfProgressIndicatorStyle, while the other constructor
     * puts it in AppCompatTheme, and each invoke path ORs 1 into exactly that field. E.g. (5, m,
     * 2) calls Placeholder(5, update(3), ...), while (m, 2, 5) calls
     * PostLoadingPlaceholder(update(3), 5, ...).
     */
    public PostsScreenLambda(int value, Modifier modifier, int changed) {
        this.AslShader = 0;
        this.AppCompatTheme = value;
        this.AttrBindingKt = modifier;
        this.abfProgressIndicatorStyle = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.AslShader;
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        switch (kind) {
            case 0:
                int changed = ChangedFlags.update(this.abfProgressIndicatorStyle | 1);
                InitializedDisplayPredicate.Placeholder(this.AppCompatTheme, changed, composer, this.AttrBindingKt);
                break;
            default:
                PostsScreenKt.PostLoadingPlaceholder(ChangedFlags.update(this.AppCompatTheme | 1), this.abfProgressIndicatorStyle, composer, this.AttrBindingKt);
                break;
        }
        return Unit.INSTANCE;
    }

    public PostsScreenLambda(Modifier modifier, int changed, int value) {
        this.AslShader = 1;
        this.AttrBindingKt = modifier;
        this.AppCompatTheme = changed;
        this.abfProgressIndicatorStyle = value;
    }
}
