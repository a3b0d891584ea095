/*
 * Turns a single event callback into a no-argument action that sends one fixed event chosen by
 * classId. Id 0 sends the search results sort-button click, id 1 sends the survey dismiss click,
 * and any other id sends an account navigation to the shipment-and-payment static page. Every
 * branch returns Unit.
 */
package app.compose.lambdas2;

import de.galronia.app.account.StaticPageType;
import de.galronia.app.account.model.AccountUiEvent;
import de.galronia.app.search.result.model.SearchResultsUiEvent;
import de.galronia.app.zenvivel.player.survey.model.ShowSurveyExposedEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SortEventCallback implements Function0 {
    // Selects which of the merged lambda bodies runs
    public final int classId;
    public final Function1 onEvent;

    public SortEventCallback(int classId, Function1 onEvent) {
        this.classId = classId;
        this.onEvent = onEvent;
    }

    @Override
    public final Object invoke() {
        int i = this.classId;
        Function1 callback;
        switch (i) {
            case 0:
                callback = this.onEvent;
                callback.invoke(SearchResultsUiEvent.SortButtonClick.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                callback = this.onEvent;
                callback.invoke(ShowSurveyExposedEvent.DismissButtonClicked.INSTANCE);
                return Unit.INSTANCE;
            default:
                callback = this.onEvent;
                // Unlike the other branches, which reuse singleton instances, this one creates a
                // new StaticPage event on each call.
                callback.invoke(new AccountUiEvent.Navigation.StaticPage(StaticPageType.SHIPMENT_AND_PAYMENT));
                return Unit.INSTANCE;
        }
    }
}
