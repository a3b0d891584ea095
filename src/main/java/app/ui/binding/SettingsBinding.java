/*
 * View binding for a settings screen whose root is a NestedScrollView. It holds a button, a
 * SwitchMaterial, two plain View lines and seven MaterialTextViews. The constructor only stores
 * the references it is given, and getRoot returns the scroll view, so the caller must look up
 * every view first.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

public final class SettingsBinding implements ViewBinding {
    /**
     * A NestedScrollView holds one direct child, so all of these views live inside a single
     * container that scrolls vertically.
     */
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final SwitchMaterial switchView;

    /**
     * divider and separator are plain Views with no text or state of their own.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final View separator;

    /**
     * The seven text views are separate fields; nothing in this class writes text into any of
     * them.
     */
    @NonNull
    public final MaterialTextView titleView;

    @NonNull
    public final MaterialTextView subtitleView;

    @NonNull
    public final MaterialTextView captionView;

    @NonNull
    public final MaterialTextView labelView;

    @NonNull
    public final MaterialTextView valueView;

    @NonNull
    public final MaterialTextView noteView;

    @NonNull
    public final MaterialTextView footerView;

    public SettingsBinding(@NonNull NestedScrollView rootView, @NonNull MaterialButton button,
            @NonNull SwitchMaterial switchView, @NonNull View divider, @NonNull View separator,
            @NonNull MaterialTextView titleView, @NonNull MaterialTextView subtitleView,
            @NonNull MaterialTextView captionView, @NonNull MaterialTextView labelView,
            @NonNull MaterialTextView valueView, @NonNull MaterialTextView noteView,
            @NonNull MaterialTextView footerView) {
        this.rootView = rootView;
        this.button = button;
        this.switchView = switchView;
        this.divider = divider;
        this.separator = separator;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.captionView = captionView;
        this.labelView = labelView;
        this.valueView = valueView;
        this.noteView = noteView;
        this.footerView = footerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
