/*
 * Action mode backed by an ActionBarContextView and a MenuBuilder. Title, subtitle, custom view
 * and title-optional calls go to the context view, while menu events and lifecycle calls go to the
 * callback. Menu item selection reaches the callback's wrapped object, whereas invalidate and
 * finish call the callback itself. Most methods dereference callback, actionBarView or context
 * without a null check, so those fields must be assigned before the mode is used.
 */
package app.ui.actionmode;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionMenuPresenter;

import delegate.DisplayInitializer;

import java.lang.ref.WeakReference;

public final class ActionModeWrapper extends AdditionalProductItemTrackingInformationProvider implements MenuBuilder.Callback {
    public DisplayInitializer.AddressSuggestionComponentsKt callback;
    public boolean finished;
    public Context context;
    public ActionBarContextView actionBarView;
    public MenuBuilder menu;
    public WeakReference<View> customViewRef;

    @Override
    public final boolean onMenuItemSelected(@NonNull MenuBuilder menuBuilder, @NonNull MenuItem menuItem) {
        return this.callback.wrapped.onActionItemClicked(this, menuItem);
    }

    @Override
    public final void onMenuModeChange(@NonNull MenuBuilder menuBuilder) {
        // Re-prepares the menu through the callback first, then calls n() on the context view's
        // presenter; that step is skipped when the view has no presenter.
        this.invalidate();
        ActionMenuPresenter actionMenuPresenter = this.actionBarView.v;
        if (actionMenuPresenter != null) {
            actionMenuPresenter.n();
        }
    }

    @Override
    public final void finish() {
        // The flag makes finish idempotent, so onDestroyActionMode runs at most once, on the first
        // call.
        if (this.finished) {
            return;
        }
        this.finished = true;
        this.callback.onDestroyActionMode(this);
    }

    @Override
    public final View getCustomView() {
        // Only a weak reference is held, so this returns null when no view was set, when null was
        // set, or after the view has been garbage-collected.
        WeakReference weakReference = this.customViewRef;
        if (weakReference != null) {
            return (View)weakReference.get();
        }
        return null;
    }

    @Override
    public final MenuBuilder getMenu() {
        return this.menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // Builds a new inflater on every call, from the context view's context rather than the
        // context field.
        return new ActionMenuInflater(this.actionBarView.getContext());
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.actionBarView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.actionBarView.getTitle();
    }

    @Override
    public final void invalidate() {
        this.callback.onPrepareActionMode(this, this.menu);
    }

    @Override
    public final boolean isTitleOptional() {
        return this.actionBarView.K;
    }

    @Override
    public final void setCustomView(View view) {
        this.actionBarView.setCustomView(view);
        this.customViewRef = view != null ? new WeakReference<View>(view) : null;
    }

    @Override
    public final void setSubtitle(int n2) {
        // Resource ids resolve through the context field and then go through the CharSequence
        // overload.
        this.setSubtitle(this.context.getString(n2));
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        this.actionBarView.setSubtitle(charSequence);
    }

    @Override
    public final void setTitle(int n2) {
        this.setTitle(this.context.getString(n2));
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        this.actionBarView.setTitle(charSequence);
    }

    @Override
    public final void setTitleOptional(boolean bl2) {
        this.titleOptionalHint = bl2;
        this.actionBarView.setTitleOptional(bl2);
    }
}
