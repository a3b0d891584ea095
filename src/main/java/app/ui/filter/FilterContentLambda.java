/*
 * Function2 that captures a composable lambda, a title, a Modifier and a ComposeFunction3. When it
 * is invoked with a Composer as its first argument, it calls FilterContentKt.FilterContent with
 * them and returns Unit.
 */
package app.ui.filter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import functions.ComposeFunction3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FilterContentLambda implements Function2 {
    public final ComposableLambdaImpl content;
    public final String title;
    public final Modifier modifier;
    public final ComposeFunction3 body;

    public FilterContentLambda(ComposableLambdaImpl content, String title, Modifier modifier, ComposeFunction3 body, int i) {
        this.content = content;
        this.title = title;
        this.modifier = modifier;
        this.body = body;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The flag input here is a fixed constant and is not read from a captured field.
        int changedFlags = ChangedFlags.updateChangedFlags(3079);
        FilterContentKt.FilterContent(this.content, this.title, this.modifier, this.body, (Composer) obj, changedFlags);
        return Unit.INSTANCE;
    }
}
