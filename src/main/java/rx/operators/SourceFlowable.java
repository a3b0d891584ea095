/*
 * Adapts a k_2 source to a pq.f_2 subscriber. Each subscription wraps the subscriber in a
 * SourceSubscriber, which forwards items, errors and completion unchanged. Cancelling calls a on
 * the upstream handle received in c.
 */
package rx.operators;

import pq.k_2;
import pq.m_2;

public final class SourceFlowable<T> extends pq.d_2<T> {
  public final k_2<T> source;

  public SourceFlowable(Kq.a_2 source) {
    this.source = source;
  }

  @Override
  public final void e(pq.f_2 subscriber) {
    SourceSubscriber<T> flowableSourceObserver = new SourceSubscriber<>(subscriber);
    source.a(flowableSourceObserver);
  }

  public static final class SourceSubscriber<T> implements m_2<T>, Xs.b_2 {
    public rq.b_2 upstream;
    public final pq.f_2 downstream;

    public SourceSubscriber(pq.f_2 downstream) {
      this.downstream = downstream;
    }

    /**
     * upstream is set only in c, so a cancel before c has run throws NullPointerException.
     */
    public final void cancel() {
      upstream.a();
    }

    public final void onComplete() {
      downstream.onComplete();
    }

    public final void onError(Throwable e) {
      downstream.onError(e);
    }

    public final void onNext(T t) {
      downstream.onNext(t);
    }

    @Override
    public final void c(rq.b_2 d) {
      upstream = d;
      // upstream is stored before the downstream receives this, so a cancel made during f already
      // reaches it.
      downstream.f(this);
    }

    public final void request(long n) {
      // backpressure is not supported
    }
  }
}
