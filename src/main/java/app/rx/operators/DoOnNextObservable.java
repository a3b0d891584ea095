/*
 * Runs a consumer on each value that arrives through b before forwarding it, and turns a consumer
 * failure into termination. On failure the upstream disposable's a method is called, and
 * downstream gets onError instead of the value.
 */
package app.rx.operators;

import Cr.k_2;

import pq.o_2;
import pq.p_2;

public final class DoOnNextObservable<T> extends o_2<T> {
	public final o_2 source;
	public final uq.b_2<? super T> onNextConsumer;

	public DoOnNextObservable(o_2 source, uq.b_2 onNextConsumer) {
		this.source = source;
		this.onNextConsumer = onNextConsumer;
	}

	@Override
    public final void e(p_2<? super T> observer) {
		DoOnNextObserver doOnNextObserver = new DoOnNextObserver(observer);

        source.c(doOnNextObserver);
	}

	public final class DoOnNextObserver implements p_2<T> {

        public final p_2<? super T> downstream;

		boolean done;

		/**
		 * Set by c. The failure path in b dereferences it, so c has to be called before any b.
		 */
		rq.b_2 upstream;

		public DoOnNextObserver(p_2<? super T> observer) {
			this.downstream = observer;
		}

		@Override
        public final void b(T t) {
            if (done) {
                return;
            }
            p_2 observer = downstream;

			try {
                onNextConsumer.accept(t);
			} catch (Throwable th) {
				k_2.i(th);
				upstream.a();
				// Setting done turns later b and onError calls from upstream into no-ops, so
				// downstream sees a single error.
				done = true;
				observer.onError(th);
				return;
			}

			observer.b(t);
		}

		@Override
        public final void c(rq.b_2 disposable) {
            upstream = disposable;
            downstream.c(disposable);
		}

		@Override
        public final void onError(Throwable th) {
			if (done) {
				return;
			}
			done = true;
			downstream.onError(th);
		}
	}
}
