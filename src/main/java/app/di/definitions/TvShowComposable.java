/*
 * Holds one of three deferred composable calls behind a content lambda: a personal-data section
 * container around nested composable content, a TV show title text, or a scoped value provided to
 * nested content. Each constructor fixes the variant and fills first and second in the layout its
 * branch casts. The constructor used therefore decides which branch can run without a cast
 * failure.
 */
package app.di.definitions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import de.galronia.app.personaldata.PersonalDataScreenKt;
import de.galronia.app.tvshow.compose.TvShowScreenKt;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import scoped.ScopedContent;
import scoped.ScopedValue;

public final class TvShowComposable implements Function2 {

    /** Selects which composable this lambda renders. */
    public final int variant;

    /**
     * Changed bits; only the default branch sets bit 0 on them before update, while the other two
     * branches pass them unchanged as a separate argument.
     */
    public final int changed;

    public final Object second;

    public final Object first;

    public TvShowComposable(int changed, int ignored, androidx.compose.ui.b_2 modifier, String str) {
        this.variant = 1;
        this.changed = changed;
        this.second = str;
        this.first = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                androidx.compose.ui.b_2 modifier = (androidx.compose.ui.b_2) this.first;
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) this.second;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Flags here come from a fixed constant rather than from changed, and changed
                // travels as its own leading argument.
                int flags = ChangedFlags.update(385);
                PersonalDataScreenKt.SectionContainer(this.changed, modifier, composableLambdaImpl, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                String str = (String) this.second;
                androidx.compose.ui.b_2 modifier = (androidx.compose.ui.b_2) this.first;
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int flags = ChangedFlags.update(1);
                TvShowScreenKt.TitleText(this.changed, flags, composer2, modifier, str);
                return Unit.INSTANCE;
            }
            default: {
                ScopedValue scopedValue = (ScopedValue) this.first;
                Function2 function2 = (Function2) this.second;
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                // For changed = 2 the update call receives 3, the same bit-0 rule the other
                // content lambdas in this package apply.
                ScopedContent.provide(scopedValue, function2, composer3, ChangedFlags.update(this.changed | 1));
                return Unit.INSTANCE;
            }
        }
    }

    public TvShowComposable(int changed, androidx.compose.ui.b_2 modifier, ComposableLambdaImpl composableLambdaImpl, int ignored) {
        this.variant = 0;
        this.changed = changed;
        this.first = modifier;
        this.second = composableLambdaImpl;
    }

    /**
     * Fixes variant 2, which makes this the only constructor whose changed value is later combined
     * with bit 0.
     */
    public TvShowComposable(ScopedValue scopedValue, Function2 function2, int changed) {
        this.variant = 2;
        this.first = scopedValue;
        this.second = function2;
        this.changed = changed;
    }
}
