/*
 * Holds typed references to the views of a tabbed screen built around a ViewPager2 under a
 * LinearLayout root, with a header sub-binding, images, a scroll view and a progress indicator.
 * The constructor stores its fourteen arguments as given and getRoot returns rootView. No view is
 * looked up here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;

public final class TabbedPagerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MaterialButton actionButton;

    public final View dividerView;

    public final View shadowView;

    public final ImageView posterImage;

    public final ImageView backdropImage;

    /**
     * A nested binding for an included layout, not a view; its views are reached through its own
     * fields.
     */
    @NonNull
    public final ToolbarBinding headerLayout;

    public final View overlayView;

    public final CircularProgressIndicator progressIndicator;

    @NonNull
    public final ScrollView scrollView;

    public final TabLayout tabLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * tabLayout and viewPager are kept as separate fields; nothing in this class connects the tabs
     * to the pages.
     */
    @NonNull
    public final ViewPager2 viewPager;

    public TabbedPagerBinding(@NonNull final LinearLayout rootView,
            @NonNull final MaterialButton actionButton, final View dividerView,
            final View shadowView, final ImageView posterImage,
            final ImageView backdropImage,
            @NonNull final ToolbarBinding headerLayout, final View overlayView,
            final CircularProgressIndicator progressIndicator,
            @NonNull final ScrollView scrollView, final TabLayout tabLayout,
            final TextView titleText, final TextView subtitleText,
            @NonNull final ViewPager2 viewPager) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.dividerView = dividerView;
        this.shadowView = shadowView;
        this.posterImage = posterImage;
        this.backdropImage = backdropImage;
        this.headerLayout = headerLayout;
        this.overlayView = overlayView;
        this.progressIndicator = progressIndicator;
        this.scrollView = scrollView;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
