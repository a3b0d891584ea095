/*
 * Holds final, typed references to the views of a detail screen: two buttons, a divider and an
 * overlay, a group, a list, a toolbar, a loading indicator and a run of text views. Views are not
 * looked up here; the constructor takes them already found and stores them, and getRoot hands back
 * rootView.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class DetailScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final View dividerView;

    @NonNull
    public final View overlayView;

    /**
     * A ConstraintLayout Group: setting its visibility changes every view its layout lists, so a
     * single call can show or hide several of the views below.
     */
    @NonNull
    public final Group contentGroup;

    /**
     * Typed as ConstraintLayout like rootView; nothing in this class requires the two to be the
     * same object or different ones.
     */
    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView subtitleText;

    @NonNull
    public final MaterialTextView durationText;

    @NonNull
    public final MaterialTextView ratingText;

    @NonNull
    public final MaterialTextView genreText;

    @NonNull
    public final MaterialTextView yearText;

    @NonNull
    public final MaterialTextView castText;

    @NonNull
    public final MaterialTextView directorText;

    @NonNull
    public final MaterialTextView synopsisText;

    @NonNull
    public final MaterialTextView priceText;

    @NonNull
    public final MaterialTextView dateText;

    @NonNull
    public final MaterialTextView timeText;

    @NonNull
    public final MaterialTextView statusText;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Stored like the other views; showing or hiding it during loading is left to whatever code
     * holds this binding.
     */
    @NonNull
    public final CircularProgressIndicator loadingIndicator;

    public DetailScreenBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final MaterialButton primaryButton,
            @NonNull final MaterialButton secondaryButton, @NonNull final View dividerView,
            @NonNull final View overlayView, @NonNull final Group contentGroup,
            @NonNull final ConstraintLayout containerLayout,
            @NonNull final RecyclerView recyclerView, @NonNull final MaterialTextView titleText,
            @NonNull final MaterialTextView subtitleText,
            @NonNull final MaterialTextView durationText,
            @NonNull final MaterialTextView ratingText,
            @NonNull final MaterialTextView genreText,
            @NonNull final MaterialTextView yearText,
            @NonNull final MaterialTextView castText,
            @NonNull final MaterialTextView directorText,
            @NonNull final MaterialTextView synopsisText,
            @NonNull final MaterialTextView priceText,
            @NonNull final MaterialTextView dateText,
            @NonNull final MaterialTextView timeText,
            @NonNull final MaterialTextView statusText,
            @NonNull final MaterialToolbar toolbar,
            @NonNull final CircularProgressIndicator loadingIndicator) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.dividerView = dividerView;
        this.overlayView = overlayView;
        this.contentGroup = contentGroup;
        this.containerLayout = containerLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
        this.ratingText = ratingText;
        this.genreText = genreText;
        this.yearText = yearText;
        this.castText = castText;
        this.directorText = directorText;
        this.synopsisText = synopsisText;
        this.priceText = priceText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.toolbar = toolbar;
        this.loadingIndicator = loadingIndicator;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns rootView, the first constructor argument, as the view this binding covers.
        return rootView;
    }
}
