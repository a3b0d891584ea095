/*
 * View-binding holder for a paged tab screen: a constraint-layout root, back and next image
 * buttons, a TabLayout, a LegacyFixedViewPager, a page title, two dividers and a nested
 * ToolbarBinding. Everything is assigned once in the constructor, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import de.galronia.app.widget.LegacyFixedViewPager;

public final class TabPagerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final ImageButton nextButton;

    @NonNull
    public final ImageButton backButton;

    /**
     * Holds another binding object rather than a view, so its own views are reached through it.
     */
    @NonNull
    public final ToolbarBinding tabContainer;

    @NonNull
    public final LegacyFixedViewPager viewPager;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final MaterialTextView pageTitle;

    /**
     * Nine arguments are stored in declaration order. The two image buttons share a type, as do
     * the two View dividers, so swapped arguments still compile.
     */
    public TabPagerBinding(@NonNull ConstraintLayout root, @NonNull View bottomDivider, @NonNull ImageButton nextButton,
            @NonNull ImageButton backButton, @NonNull ToolbarBinding tabContainer,
            @NonNull LegacyFixedViewPager viewPager, @NonNull TabLayout tabLayout, @NonNull View divider,
            @NonNull MaterialTextView pageTitle) {
        this.root = root;
        this.bottomDivider = bottomDivider;
        this.nextButton = nextButton;
        this.backButton = backButton;
        this.tabContainer = tabContainer;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.divider = divider;
        this.pageTitle = pageTitle;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
