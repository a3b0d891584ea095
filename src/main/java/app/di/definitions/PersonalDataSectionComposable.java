/*
 * Defers rendering of the complete personal-data content into a lambda that is called with a
 * Composer and an int. The state and the event sink are fixed at construction and forwarded
 * unchanged on every call.
 */
package app.di.definitions;

import androidx.compose.runtime.Composer;

import de.galronia.app.personaldata.PersonalDataScreenKt;
import de.galronia.app.personaldata.PersonalDataState;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PersonalDataSectionComposable implements Function2 {

    public final PersonalDataState.PersonalDataCompleteState state;

    public final Function1 onEvent;

    public final int changed;

    public PersonalDataSectionComposable(PersonalDataState.PersonalDataCompleteState personalDataCompleteState, Function1 function1, int i) {
        this.state = personalDataCompleteState;
        this.onEvent = function1;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The stored changed bits get bit 0 set first, so a stored 0 reaches update as 1, and a
        // stored 1 stays 1.
        int flags = ChangedFlags.update(this.changed | 1);
        PersonalDataScreenKt.CompleteContent(this.state, this.onEvent, composer, flags);
        return Unit.INSTANCE;
    }
}
