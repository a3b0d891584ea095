/*
 * Forwards one captured object plus a modifier to one of three composables. Which one is fixed by
 * the constructor that built the instance: 0 for annotated suggestion text, 1 for
 * ContextMenuSurface content wrapping a ComposableLambdaImpl, and 2 for a badge row. invoke
 * receives the Composer and a boxed Integer, discards the integer, and supplies a value from
 * ChangedFlags.update.
 */
package app.compose.lambdas4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import app.di.definitions2.BadgeData;

import app.text.contextmenu.ContextMenuSurface;

import richtext.AnnotatedText;

import de.galronia.app.account.compose.AccountScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableInvokeLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Modifier modifier;
    public final int flags;

    public ComposableInvokeLambda(BadgeData badgeData, Modifier modifier, int flags) {
        this.kind = 2;
        this.first = badgeData;
        this.modifier = modifier;
        this.flags = flags;
    }

    public ComposableInvokeLambda(Modifier modifier, ComposableLambdaImpl content, int flags) {
        this.kind = 1;
        this.modifier = modifier;
        this.first = content;
        this.flags = flags;
    }

    /**
     * flags is stored and later passed as the trailing argument of SuggestionText; the changed
     * argument is not kept.
     */
    public ComposableInvokeLambda(AnnotatedText annotatedText, Modifier modifier, int changed, int flags) {
        this.kind = 0;
        this.first = annotatedText;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit;
        switch (this.kind) {
            case 0:
                AnnotatedText annotatedText = (AnnotatedText) first;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Unlike kinds 1 and 2, this branch sends the constant 1 through
                // ChangedFlags.update and passes flags separately after it.
                int q = ChangedFlags.update(1);
                SearchSuggestionComposables.SuggestionText(annotatedText, modifier, composer, q, this.flags);
                unit = Unit.INSTANCE;
                return unit;
            case 1:
                ComposableLambdaImpl content = (ComposableLambdaImpl) first;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Kinds 1 and 2 set bit 0 on the captured flags first; for example, 8 becomes 9
                // and 9 stays 9.
                int q2 = ChangedFlags.update(this.flags | 1);
                ContextMenuSurface.Content(modifier, content, composer2, q2);
                unit = Unit.INSTANCE;
                return unit;
            default:
                BadgeData badgeData = (BadgeData) first;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int q3 = ChangedFlags.update(this.flags | 1);
                AccountScreenKt.BadgeRow(badgeData, modifier, composer3, q3);
                unit = Unit.INSTANCE;
                return unit;
        }
    }
}
