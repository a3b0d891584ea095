/*
 * Calls ProductItemComposables.TextStack with the theme, text, caption, content description and
 * modifier captured at construction, in that order. These are followed by the Composer from invoke
 * and flags from ChangedFlags.withChangedFlags(1). The second invoke argument must be an Integer,
 * but the flags passed on do not depend on it.
 */
package app.compose.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextLambda implements Function2 {
    public final ProductTheme style;
    public final String text;
    public final String caption;
    public final String contentDescription;
    public final Modifier modifier;

    public TextLambda(ProductTheme style, String text, String caption, String contentDescription, Modifier modifier, int changed) {
        this.style = style;
        this.text = text;
        this.caption = caption;
        this.contentDescription = contentDescription;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int changed = ChangedFlags.withChangedFlags(1);
        ProductItemComposables.TextStack(style, text, caption, contentDescription, modifier, composer, changed);
        return Unit.INSTANCE;
    }
}
