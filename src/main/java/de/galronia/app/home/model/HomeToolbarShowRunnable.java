/*
 * Runnable that makes the given text view VISIBLE so it is drawn and laid out; running it when the
 * view is already visible has no further effect.
 */
package de.galronia.app.home.model;

import android.view.View;

import com.google.android.material.textview.MaterialTextView;

public final class HomeToolbarShowRunnable implements Runnable {
    public final MaterialTextView textView;

    public HomeToolbarShowRunnable(final MaterialTextView textView) {
        this.textView = textView;
    }

    @Override
    public final void run() {
        HomeToolbarAnimator.Companion companion = HomeToolbarAnimator.Companion;
        this.textView.setVisibility(View.VISIBLE);
    }

}
