/*
 * Function2 that captures a FiltersScreenUiState, a loading flag, a Modifier, composable content
 * and changed flags. On invoke it calls FiltersScreenKt.FiltersScaffold with them and with the
 * Composer taken from its first argument, then returns Unit.
 */
package app.ui.filter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import de.galronia.app.search.filter.compose.FiltersScreenKt;
import de.galronia.app.search.filter.model.FiltersScreenUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FiltersScreenLambda implements Function2 {
    public final FiltersScreenUiState uiState;
    public final boolean loading;
    public final Modifier modifier;
    public final ComposableLambdaImpl content;
    public final int changedFlags;

    public FiltersScreenLambda(FiltersScreenUiState uiState, boolean loading, Modifier modifier, ComposableLambdaImpl content, int changedFlags) {
        this.uiState = uiState;
        this.loading = loading;
        this.modifier = modifier;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The captured flags get bit 1 set before ChangedFlags.updateChangedFlags, so a captured 0
        // becomes an input of 1.
        int flags = ChangedFlags.updateChangedFlags(this.changedFlags | 1);
        FiltersScreenKt.FiltersScaffold(this.uiState, this.loading, this.modifier, this.content, (Composer) obj, flags);
        return Unit.INSTANCE;
    }
}
