/*
 * Maps each upstream item with mapper before passing it downstream. On subscription, e wraps an
 * xq.a_2 subscriber in MapConditionalSubscriber and any other subscriber in MapSubscriber, then
 * subscribes the wrapper to the stored source e. Both wrappers reject a null mapper result through
 * m_2.l. Both also apply the mapper in poll as well as in onNext, so values taken from the queue
 * are mapped too.
 */
package rx.operators;

import Cr.k_2;

import L7.m_2;

public final class MapFlowable<T, U> extends Aq.a_2<T, U> {
  public final wq.a_2.h_2 mapper;

  public MapFlowable(pq.d_2 source, wq.a_2.h_2 mapper) {
    super(source);
    this.mapper = mapper;
  }

  @Override
  public final void e(pq.f_2 subscriber) {
    boolean b = subscriber instanceof xq.a_2;
    wq.a_2.h_2 mapper = this.mapper;
    pq.d_2<T> source = this.e;
    if (b) {
      source.d(new MapConditionalSubscriber<>((xq.a_2) subscriber, mapper));
    } else {
      source.d(new MapSubscriber<>(subscriber, mapper));
    }
  }

  public static final class MapConditionalSubscriber<T, U> extends Gq.a_2<T, U> {
    public final uq.c_2<? super T, ? extends U> mapper;

    public MapConditionalSubscriber(xq.a_2 actual, wq.a_2.h_2 mapper) {
      super(actual);
      this.mapper = mapper;
    }

    /**
     * Returns false once v is set. A mapper failure is passed to a, and true is returned, so the
     * item counts as handled. Otherwise it returns whatever the downstream's g returns.
     */
    @Override
    public final boolean g(T t) {
      if (v) return false;

      U v;
      try {
        v = mapper.apply(t);
        m_2.l(v, "The mapper function returned a null value.");
      } catch (Throwable ex) {
        a(ex);
        return true;
      }
      return d.g(v);
    }

    @Override
    public final void onNext(T t) {
      if (v) {
        return;
      }

      // When w is non-zero, null goes downstream without calling the mapper; the mapped values are
      // then taken through poll.
      if (w != 0) {
        d.onNext(null);
        return;
      }

      U v;
      try {
        v = mapper.apply(t);
        m_2.l(v, "The mapper function returned a null value.");
      } catch (Throwable ex) {
        a(ex);
        return;
      }
      d.onNext(v);
    }

    @Override
    public final U poll() throws Exception {
      // A null from the queue i means nothing is available and is returned as is. Mapper
      // exceptions here reach the caller instead of going through a.
      T t = i.poll();
      if (t != null) {
        U v = mapper.apply(t);
        m_2.l(v, "The mapper function returned a null value.");
        return v;
      }
      return null;
    }
  }

  public static final class MapSubscriber<T, U> extends Gq.b_2<T, U> {
    public final uq.c_2<? super T, ? extends U> mapper;

    public MapSubscriber(pq.f_2 actual, wq.a_2.h_2 mapper) {
      super(actual);
      this.mapper = mapper;
    }

    @Override
    public final void onNext(T t) {
      if (v) {
        return;
      }

      int w = this.w;
      pq.f_2 d = this.d;
      if (w != 0) {
        d.onNext(null);
      } else {
        U v;
        try {
          v = mapper.apply(t);
          m_2.l(v, "The mapper function returned a null value.");
        } catch (Throwable ex) {
          // On a mapper failure, the upstream e is cancelled before onError is signalled.
          k_2.i(ex);
          e.cancel();
          onError(ex);
          return;
        }
        d.onNext(v);
      }
    }

    @Override
    public final U poll() throws Exception {
      T t = i.poll();
      if (t != null) {
        U v = mapper.apply(t);
        m_2.l(v, "The mapper function returned a null value.");
        return v;
      }
      return null;
    }
  }
}
