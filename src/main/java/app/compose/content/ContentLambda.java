/*
 * A two-argument Compose callback that passes one captured text and modifier to one of five
 * composables that each take a text, a modifier, a composer and changed bits. The branch picks the
 * target. Branch 0 and the default both call a ProductImage, but from two different holders.
 * Branches 1 to 3 call CarouselTitle, Heading and SectionTitle.
 */
package app.compose.content;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.feed.upcoming.UpcomingStreamComposables;
import app.geometry.ChangedFlags;

import de.galronia.app.account.compose.AccountScreenKt;
import de.galronia.app.zenvivel.feed.post.carousel.compose.PostsCarouselKt;
import de.galronia.app.zenvivel.feed.post.compose.PostsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final int branch;
    public final String text;
    public final Modifier modifier;

    /**
     * The argument order differs from the field order: mask comes first and is not stored,
     * followed by branch, modifier and text.
     */
    public ContentLambda(int mask, int branch, Modifier modifier, String text) {
        this.branch = branch;
        this.text = text;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int branch = this.branch;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The changed value is type-checked once before the switch and otherwise unused, so every
        // branch passes ChangedFlags.update(1).
        switch (branch) {
            case 0: {
                int changed = ChangedFlags.update(1);
                ProductListComposables.ProductImage(text, modifier, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                int changed = ChangedFlags.update(1);
                PostsCarouselKt.CarouselTitle(text, modifier, composer, changed);
                return Unit.INSTANCE;
            }
            case 2: {
                int changed = ChangedFlags.update(1);
                AccountScreenKt.Heading(text, modifier, composer, changed);
                return Unit.INSTANCE;
            }
            case 3: {
                int changed = ChangedFlags.update(1);
                PostsScreenKt.SectionTitle(text, modifier, composer, changed);
                return Unit.INSTANCE;
            }
            // Any branch other than 0 to 3, negatives included, lands here.
            default: {
                int changed = ChangedFlags.update(1);
                UpcomingStreamComposables.ProductImage(text, modifier, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
