/*
 * Collects every item of a FlowableFlatMapMaybe into a new ArrayList and emits the whole list once
 * the source completes, or the error if it fails. e creates the list and subscribes a
 * ToListSubscriber to the source. That subscriber requests Long.MAX_VALUE at once and adds each
 * item to the list. On completion it hands the list to the observer's b. d offers the same
 * collection as a FlowableToList.
 */
package rx.operators;

import Cr.k_2;

import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.operators.flowable.FlowableFlatMapMaybe;
import io.reactivex.internal.operators.flowable.FlowableToList;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.ArrayListSupplier;

import java.util.ArrayList;
import java.util.Collection;

import pq.o_2;
import pq.p_2;

public final class ToListSingle<T, U extends Collection<? super T>> extends o_2<U> implements xq.b_2<U> {
  public final FlowableFlatMapMaybe source;
  public final ArrayListSupplier collectionSupplier;

  public ToListSingle(FlowableFlatMapMaybe source) {
    this.source = source;
    this.collectionSupplier = ArrayListSupplier.INSTANCE;
  }

  @Override
  public final pq.d_2<U> d() {
    return new FlowableToList<>(source, collectionSupplier);
  }

  @Override
  public final void e(p_2<? super U> observer) {
    U collection;
    try {
      // The supplier is only null-checked; a new ArrayList is created directly every time.
      collectionSupplier.getClass();
      collection = (U) new ArrayList();
    } catch (Throwable e) {
      k_2.i(e);
      observer.c(EmptyDisposable.INSTANCE);
      observer.onError(e);
      return;
    }

    source.d(new ToListSubscriber<>(observer, collection));
  }

  public static final class ToListSubscriber<T, U extends Collection<? super T>> implements pq.f_2<T>, rq.b_2 {
    public U collection;
    public final p_2<? super U> downstream;
    public Xs.b_2 upstream;

    public ToListSubscriber(p_2<? super U> downstream, U collection) {
      this.downstream = downstream;
      this.collection = collection;
    }

    @Override
    public final void a() {
      upstream.cancel();
      upstream = SubscriptionHelper.CANCELLED;
    }

    @Override
    public final boolean d() {
      return upstream == SubscriptionHelper.CANCELLED;
    }

    @Override
    public final void f(Xs.b_2 subscription) {
      // The subscription is kept only when SubscriptionHelper.e accepts it. The observer then
      // receives this before unbounded demand is requested.
      if (SubscriptionHelper.e(upstream, subscription)) {
        upstream = subscription;
        downstream.c(this);
        subscription.request(Long.MAX_VALUE);
      }
    }

    @Override
    public final void onComplete() {
      // Marking the upstream cancelled on termination makes d report true afterwards.
      upstream = SubscriptionHelper.CANCELLED;
      // A source with no items completes with an empty list.
      downstream.b(collection);
    }

    @Override
    public final void onError(Throwable t) {
      // The partial list is released before the error goes downstream.
      collection = null;
      upstream = SubscriptionHelper.CANCELLED;
      downstream.onError(t);
    }

    @Override
    public final void onNext(T t) {
      collection.add(t);
    }
  }
}
