/*
 * Shares one Function2 between two text composables. On invoke, the captured text and modifier go
 * either to the post WebView or to the upcoming stream title, selected by variant.
 */
package feed.compose;

import app.feed.upcoming.UpcomingStreamComposables;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import de.galronia.app.zenvivel.feed.post.compose.PostInfoKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Composable lambda shared by two text composables; {@code variant} selects the one rendered. */
public final class PostsTextSwitchLambda implements Function2 {
    /**
     * 0 renders WebView; every other value renders StreamTitle.
     */
    public final int variant;
    public final Modifier modifier;
    public final String text;

    public PostsTextSwitchLambda(int changed, int variant, Modifier modifier, String text) {
        this.variant = variant;
        this.modifier = modifier;
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // This branch passes update(49), while the title branch passes update(1); each
                // constant belongs to its own branch.
                PostInfoKt.WebView(this.text, this.modifier, composer, ChangedFlags.update(49));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                UpcomingStreamComposables.StreamTitle(this.text, this.modifier, composer2, ChangedFlags.update(1));
                return Unit.INSTANCE;
        }
    }
}
