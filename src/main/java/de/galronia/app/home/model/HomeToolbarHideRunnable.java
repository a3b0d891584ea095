/*
 * Runnable that hides the given image view by setting it GONE, so it stops taking layout space;
 * running it again leaves it hidden.
 */
package de.galronia.app.home.model;

import android.view.View;

import com.google.android.material.imageview.ShapeableImageView;

public final class HomeToolbarHideRunnable implements Runnable {
    public final ShapeableImageView imageView;


    public HomeToolbarHideRunnable(final ShapeableImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        HomeToolbarAnimator.Companion companion = HomeToolbarAnimator.Companion;
        this.imageView.setVisibility(View.GONE);
    }

}
