/*
 * Handles a flat-map directly when the source can hand over its value synchronously through
 * Callable. tryScalarXMap returns false for a source that is not Callable. It returns true
 * whenever it has dealt with the subscriber itself: by an error, by an empty completion, by a
 * ScalarSubscription holding the mapped value, or by subscribing it to the mapped publisher.
 * ScalarXMapFlowable follows the same steps for a value it already holds.
 */
package rx.operators;

import Cr.k_2;

import L7.m_2;

import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.ScalarSubscription;

import java.util.concurrent.Callable;

public final class ScalarXMap {
  public static <T, R> boolean tryScalarXMap(Xs.a_2<T> source, pq.f_2 subscriber, uq.c_2<? super T, ? extends Xs.a_2<? extends R>> mapper) {
    if (source instanceof Callable) {
      T t;
      try {
        t = (T) ((Callable) source).call();
      } catch (Throwable ex) {
        k_2.i(ex);
        EmptySubscription.c(ex, subscriber);
        return true;
      }

      // A null value counts as empty: the subscriber completes with no items and the mapper is
      // never called.
      if (t == null) {
        EmptySubscription.a(subscriber);
        return true;
      }

      Xs.a_2<? extends R> publisher;
      try {
        Object result = mapper.apply(t);
        m_2.l(result, "The mapper returned a null Publisher");
        publisher = (Xs.a_2<? extends R>) result;
      } catch (Throwable ex) {
        k_2.i(ex);
        EmptySubscription.c(ex, subscriber);
        return true;
      }

      // A Callable publisher is read now and its value is delivered through a ScalarSubscription,
      // with no real subscription. A null result again means empty.
      if (publisher instanceof Callable) {
        Object call;
        try {
          call = ((Callable) publisher).call();
        } catch (Throwable ex) {
          k_2.i(ex);
          EmptySubscription.c(ex, subscriber);
          return true;
        }

        if (call == null) {
          EmptySubscription.a(subscriber);
          return true;
        }

        subscriber.f(new ScalarSubscription<>(call, subscriber));
      } else {
        publisher.a(subscriber);
      }

      // Every path inside the Callable branch returns true, including the error paths.
      return true;
    }

    return false;
  }

  public static final class ScalarXMapFlowable<T, R> extends pq.d_2<R> {
    public final T value;
    public final uq.c_2<? super T, ? extends Xs.a_2<? extends R>> mapper;

    public ScalarXMapFlowable(T value, uq.c_2<? super T, ? extends Xs.a_2<? extends R>> mapper) {
      this.value = value;
      this.mapper = mapper;
    }

    @Override
    public final void e(pq.f_2 subscriber) {
      // The mapper runs again on each subscription, so each subscriber gets its own mapped
      // publisher.
      Xs.a_2<? extends R> ObservableSource;
      try {
        Object apply = mapper.apply(value);
        m_2.l(apply, "The mapper returned a null Publisher");
        ObservableSource = (Xs.a_2<? extends R>) apply;
      } catch (Throwable th) {
        EmptySubscription.c(th, subscriber);
        return;
      }

      if (ObservableSource instanceof Callable) {
        Object obj;
        try {
          obj = ((Callable) ObservableSource).call();
        } catch (Throwable th) {
          k_2.i(th);
          EmptySubscription.c(th, subscriber);
          return;
        }

        if (obj == null) {
          EmptySubscription.a(subscriber);
          return;
        }

        subscriber.f(new ScalarSubscription<>(obj, subscriber));
      } else {
        ObservableSource.a(subscriber);
      }
    }
  }
}
