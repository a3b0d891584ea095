/*
 * Returns a value chosen by caseIndex on each invocation: Unit, Yr.f_2 wrappers, a message string,
 * e1.G_2.d, Yr.H_2.a results for two enum types, or a new t0.p_2. Case 10 throws an
 * IllegalStateException instead of returning. Indices above 11 or below 0 return null, so callers
 * must handle a null result.
 */
package app.callbacks2;

import Yr.M0_2;

import de.galronia.app.data.cohort.remote.model.CohortResponseBody;
import de.galronia.app.data.zenvivel.datasource.dto.StreamingShowsMessage;
import de.galronia.search.search.data.dto.SearchResultResponseDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SerializerFactory implements Function0 {
    /**
     * Fixed at construction. Cases 0, 2 and 4 all return Unit, and 1 and 9 each build a new Yr.f_2
     * over M0_2.a.
     */
    public final int caseIndex;

    public SerializerFactory(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    public final Object invoke() {
        Object result;
        switch(this.caseIndex) {
            case 0:
                result = Unit.a;
                break;
            case 1:
                result = new Yr.f_2(M0_2.a);
                break;
            case 2:
                result = Unit.a;
                break;
            case 3:
                // The message text is returned as the value, not thrown.
                result = "Empty contents are not supported";
                break;
            case 4:
                result = Unit.a;
                break;
            case 5:
                result = new Yr.f_2(CohortResponseBody.CohortResponse.$serializer.INSTANCE);
                break;
            case 6:
                result = e1.G_2.d;
                break;
            case 7:
                // H_2.a gets the fully qualified enum name and all values of that enum, and is
                // called again on every invocation.
                result = Yr.H_2.a("de.galronia.app.data.zenvivel.datasource.dto.StreamingShowsMessage.Update.ShowStatus", StreamingShowsMessage.Update.ShowStatus.values());
                break;
            case 8:
                result = Yr.H_2.a("de.galronia.search.search.data.dto.SearchResultResponseDto.SalesChannel", SearchResultResponseDto.SalesChannel.values());
                break;
            case 9:
                result = new Yr.f_2(M0_2.a);
                break;
            case 10:
                // This case never yields a value; every call throws.
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 11: {
                // A new observer is built per call. The getClass call fails with
                // NullPointerException if t0.f_2.e is null. h is then set from a_2.d applied to
                // the observer's own d.
                t0.p_2 observer = new t0.p_2(new B.X_2(17));
                t0.f_2.e.getClass();
                observer.h = t0.f_2.a_2.d(observer.d);
                result = observer;
                break;
            }
            default:
                result = null;
        }

        return result;
    }
}
