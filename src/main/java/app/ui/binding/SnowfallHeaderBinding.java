/*
 * View binding for a header screen. It holds a ConstraintLayout root containing a
 * LottieAnimationView, a SnowfallView, a divider, a TabLayout, a Group and an image. Every
 * reference is final and non-null, and is set once in the constructor. getRoot returns the root as
 * passed in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;

import de.galronia.app.shake.xmas.SnowfallView;

public final class SnowfallHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * LottieAnimationView is the Lottie library's view for playing an animation.
     */
    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final SnowfallView snowfallView;

    @NonNull
    public final View divider;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Changing this Group's visibility changes every view it references together.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final ImageView imageView;

    /**
     * The caller must find all six child views in the root before constructing the binding.
     */
    public SnowfallHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView animationView, @NonNull SnowfallView snowfallView,
            @NonNull View divider, @NonNull TabLayout tabLayout, @NonNull Group group,
            @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.snowfallView = snowfallView;
        this.divider = divider;
        this.tabLayout = tabLayout;
        this.group = group;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
