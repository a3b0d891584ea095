/*
 * Captures the arguments for ShowSurveyComposables.ShowSurveyContent and replays that call when
 * invoked with a Composer and an Integer. The Integer is only type-checked. The flags that are
 * passed on come from $userInput, not from the caller.
 */
package app.compose.buttons;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import de.galronia.app.zenvivel.player.survey.model.ShowSurveyUiState;
import de.galronia.app.zenvivel.player.survey.model.ShowSurveyUserInput;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SurveyInputLambda implements Function2 {
    public final Modifier modifier;
    public final int $flags;
    public final ShowSurveyUiState state;
    public final ShowSurveyUserInput uiState;
    /**
     * Despite its name, this holds a Function1, and it is passed to ShowSurveyContent as the fifth
     * argument.
     */
    public final Function1 pagerState;
    public final int $userInput;

    public SurveyInputLambda(Modifier modifier, int i, ShowSurveyUiState showSurveyUiState, ShowSurveyUserInput showSurveyUserInput, Function1 function1, int i2) {
        this.modifier = modifier;
        this.$flags = i;
        this.state = showSurveyUiState;
        this.uiState = showSurveyUserInput;
        this.pagerState = function1;
        this.$userInput = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // $flags goes through untouched as the second argument. $userInput has its lowest bit set
        // before ChangedFlags.update.
        ShowSurveyComposables.ShowSurveyContent(this.modifier, this.$flags, this.state, this.uiState, this.pagerState, composer, ChangedFlags.update(this.$userInput | 1));
        return Unit.INSTANCE;
    }
}
