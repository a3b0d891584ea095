/*
 * Holds the arguments for one call to ShowSurveyComposables.SurveyButtonRow and replays that call
 * each time it is invoked with a Composer and an Integer. The Integer is only type-checked. The
 * modifier, survey state and both callbacks are passed on unchanged.
 */
package app.compose.buttons;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import de.galronia.app.zenvivel.player.survey.model.ShowSurveyUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SurveyContentLambda implements Function2 {
    public final Modifier modifier;
    public final ShowSurveyUiState state;
    public final Function0 onPrimary;
    public final Function0 onDismiss;
    public final int pagerState;

    public SurveyContentLambda(Modifier modifier, ShowSurveyUiState showSurveyUiState, Function0 function0, Function0 function02, int i) {
        this.modifier = modifier;
        this.state = showSurveyUiState;
        this.onPrimary = function0;
        this.onDismiss = function02;
        this.pagerState = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The stored pagerState int is passed through ChangedFlags.update with its lowest bit
        // forced on, so the flags come from the constructor rather than from the caller's Integer.
        ShowSurveyComposables.SurveyButtonRow(this.modifier, this.state, this.onPrimary, this.onDismiss, composer, ChangedFlags.update(this.pagerState | 1));
        return Unit.INSTANCE;
    }
}
