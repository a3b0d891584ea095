/*
 * Holds typed references to the views of a card layout: three nested TextPairBinding sub-bindings,
 * three text views, a divider and a group. Views are not looked up here; the constructor stores
 * what it is given and getRoot returns rootView.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class ItemCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * firstItem, secondItem and thirdItem are bindings for included sub-layouts, not views; their
     * views are reached through each binding's own fields.
     */
    @NonNull
    public final TextPairBinding firstItem;

    @NonNull
    public final TextPairBinding secondItem;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final TextPairBinding thirdItem;

    @NonNull
    public final MaterialTextView subtitleText;

    @NonNull
    public final View dividerView;

    /**
     * A ConstraintLayout Group: setting its visibility changes every view its layout lists.
     */
    @NonNull
    public final Group contentGroup;

    @NonNull
    public final MaterialTextView captionText;

    public ItemCardBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final TextPairBinding firstItem,
            @NonNull final TextPairBinding secondItem,
            @NonNull final MaterialTextView titleText,
            @NonNull final TextPairBinding thirdItem,
            @NonNull final MaterialTextView subtitleText,
            @NonNull final View dividerView, @NonNull final Group contentGroup,
            @NonNull final MaterialTextView captionText) {
        this.rootView = rootView;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.titleText = titleText;
        this.thirdItem = thirdItem;
        this.subtitleText = subtitleText;
        this.dividerView = dividerView;
        this.contentGroup = contentGroup;
        this.captionText = captionText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
