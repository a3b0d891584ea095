/*
 * Bundles an activity with its listener, a helper built from it, a page store and an error policy,
 * and exposes them through ActivityDependencies. The constructor fills in a default for a null
 * page store or error policy, so each getter returns a non-null value. createPredicate ties
 * predicates back to this component's activity.
 */
package app.activity;

import app.helper.ActivityHelper;

import app.core.DelegateAdapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.media.spans.MultiTaskHandler;

import app.util.StringOperationHandler;

import app.page.Page;

import app.listener.ActivityListener;

import ui.modal.layout.ErrorPolicy;

import ui.modal.layout.PageStore;

public final class ActivityComponent implements ActivityDependencies {
  @NonNull
  public final Activity activity;
  @NonNull
  public final ActivityListener listener;
  @NonNull
  public final ActivityHelper helper;
  @NonNull
  public final PageStore<Page> pageStore;
  @NonNull
  public final ErrorPolicy errorPolicy;

  public final boolean enabled;

  public ActivityComponent(@NonNull Activity activity, @NonNull ActivityListener listener, DelegateAdapter pageStore, ErrorPolicy errorPolicy, boolean enabled) {
    this.activity = activity;
    this.listener = listener;
    // The helper is always built here from the given activity and is never supplied by the caller.
    this.helper = new ActivityHelper(activity);
    if (pageStore != null) {
      this.pageStore = pageStore;
    } else {
      // A null store is replaced by a new MultiTaskHandler, so each component built this way gets
      // its own store.
      this.pageStore = new MultiTaskHandler(10);
    }
    if (errorPolicy != null) {
      this.errorPolicy = errorPolicy;
    } else {
      // A null policy is replaced in the same way, by a new StringOperationHandler.
      this.errorPolicy = new StringOperationHandler(9);
    }
    this.enabled = enabled;
  }

  @NonNull
  @Override
  public final ActivityHelper getHelper() {
    return this.helper;
  }

  @NonNull
  @Override
  public final ErrorPolicy getErrorPolicy() {
    return this.errorPolicy;
  }

  @NonNull
  @Override
  public final ActivityListener getListener() {
    return this.listener;
  }

  @NonNull
  @Override
  public final ActivityPredicate createPredicate() {
    // Each call returns a new kind-0 predicate that holds this component and matches only the
    // exact Activity instance stored here.
    return new ActivityPredicate(0, this);
  }

  @NonNull
  @Override
  public final PageStore<Page> getPageStore() {
      return this.pageStore;
  }
}
