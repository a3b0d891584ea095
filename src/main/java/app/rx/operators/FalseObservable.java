/*
 * On each subscription, hands the observer EmptyDisposable.INSTANCE through c and then
 * Boolean.FALSE through b, cast unchecked to T.
 */
package app.rx.operators;

import io.reactivex.internal.disposables.EmptyDisposable;

import pq.o_2;
import pq.p_2;

public final class FalseObservable<T> extends o_2<T> {

    public final Boolean value;

    public FalseObservable() {
        value = Boolean.FALSE;
    }

    @Override
    public final void e(p_2<? super T> observer) {
        observer.c(EmptyDisposable.INSTANCE);
        observer.b((T) value);
    }
}
