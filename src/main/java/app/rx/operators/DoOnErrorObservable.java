/*
 * Wraps a source so that a consumer sees each error before it is passed on. Subscribing through e
 * wraps the downstream observer and subscribes the wrapper to the source. Calls to b and c pass
 * straight through to downstream unchanged.
 */
package app.rx.operators;

import Cq.c_2;

import Cr.k_2;

import app.util.WindowHelper;

import io.reactivex.exceptions.CompositeException;

import pq.o_2;
import pq.p_2;

public final class DoOnErrorObservable<T> extends o_2<T> {

    public final c_2 source;
    public final WindowHelper onErrorConsumer;

    public DoOnErrorObservable(c_2 source, WindowHelper onErrorConsumer) {
        this.source = source;
        this.onErrorConsumer = onErrorConsumer;
    }

    @Override
    public final void e(p_2<? super T> observer) {
        DoOnErrorObserver doOnErrorObserver = new DoOnErrorObserver(observer);
        source.c(doOnErrorObserver);
    }

    public final class DoOnErrorObserver implements p_2<T> {
        public final p_2<? super T> downstream;

        public DoOnErrorObserver(p_2<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void b(T obj) {
            downstream.b(obj);
        }

        @Override
        public final void c(rq.b_2 disposable) {
            downstream.c(disposable);
        }

        @Override
        public final void onError(Throwable error) {
            try {
                // If the consumer itself throws, both throwables are combined into a
                // CompositeException with the original error first, so downstream still receives
                // exactly one onError call.
                onErrorConsumer.accept(error);
            } catch (Throwable consumerError) {
                k_2.i(consumerError);
                error = new CompositeException(error, consumerError);
            }

            downstream.onError(error);
        }
    }
}
