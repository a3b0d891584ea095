/*
 * Contract for what ActivityComponent supplies: a helper, an error policy, a listener, a page
 * store and an activity predicate, each declared non-null.
 */
package app.activity;

import app.helper.ActivityHelper;

import androidx.annotation.NonNull;

import app.page.Page;

import app.listener.ActivityListener;

import ui.modal.layout.ErrorPolicy;

import ui.modal.layout.PageStore;

public interface ActivityDependencies {
  @NonNull
  ActivityHelper getHelper();

  @NonNull
  ErrorPolicy getErrorPolicy();

  @NonNull
  ActivityListener getListener();

  @NonNull
  ActivityPredicate createPredicate();

  @NonNull
  PageStore<Page> getPageStore();
}
