/*
 * Replays one of two composable calls, chosen by kind, with arguments captured at construction.
 * Kind 0 draws ShowSurveyComposables.SurveyStatusText with content treated as a ShowSurveyUiState.
 * Any other kind draws IconLabelKt.RowContent with content treated as a ComposableLambdaImpl.
 */
package app.compose.buttons;

import app.geometry.ChangedFlags;
import app.ui.compose3.IconLabelKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import de.galronia.app.zenvivel.player.survey.model.ShowSurveyUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SurveyStateLambda implements Function2 {
    // Selects which of the merged lambdas this instance runs.
    public final int kind;
    public final Object content;
    public final int modifier;
    public final Modifier state;

    /**
     * The first int is stored in modifier as the flags value, and the second becomes kind. content
     * must match the type the chosen branch casts it to, or invoke throws ClassCastException.
     */
    public SurveyStateLambda(int i, int i2, Modifier modifier, Object obj) {
        this.kind = i2;
        this.state = modifier;
        this.content = obj;
        this.modifier = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                // Both branches pass the same modifier int with its lowest bit set, so only
                // content and the called composable differ.
                ShowSurveyComposables.SurveyStatusText(this.state, (ShowSurveyUiState) this.content, (Composer) obj, ChangedFlags.update(this.modifier | 1));
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                IconLabelKt.RowContent(this.state, (ComposableLambdaImpl) this.content, (Composer) obj, ChangedFlags.update(this.modifier | 1));
                return Unit.INSTANCE;
        }
    }
}
